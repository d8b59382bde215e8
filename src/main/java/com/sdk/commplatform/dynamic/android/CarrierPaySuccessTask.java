/*
 * Success counterpart of CarrierPayFailTask, which handleWoResult posts on the UI thread after
 * Unicom answers "0" and the order's result is recorded as "0".
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.entry.PayResult;

/**
 * Success notice: passes 0 and the pay result to the caller, then finishes the pay process with 0.
 * A null listener is skipped.
 */
class CarrierPaySuccessTask implements Runnable {
    final Commplatform outer;
    final CallbackListener callerListener;
    /**
     * Built by getPayResult from the create-pay reply's cpParam, so its consume stream id is the
     * server's order token.
     */
    final PayResult payResult;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;

    CarrierPaySuccessTask(Commplatform commplatform, CallbackListener callerListener, PayResult payResult, MiscCallbackListener.OnPayProcessListener payProcessListener) {
        this.outer = commplatform;
        this.callerListener = callerListener;
        this.payResult = payResult;
        this.payProcessListener = payProcessListener;
    }

    @Override
    public void run() {
        // The caller hears first; on createPay's path payProcessListener is null, so only this
        // callback runs.
        if (this.callerListener != null) {
            this.callerListener.callback(0, this.payResult);
        }
        if (this.payProcessListener != null) {
            this.payProcessListener.finishPayProcess(0);
        }
    }
}
