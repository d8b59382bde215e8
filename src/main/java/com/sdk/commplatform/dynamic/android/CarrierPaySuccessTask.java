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
    final CallbackListener val$callerListener;
    final PayResult val$payResult;
    final MiscCallbackListener.OnPayProcessListener val$payProcessListener;

    CarrierPaySuccessTask(Commplatform commplatform, CallbackListener callerListener, PayResult payResult, MiscCallbackListener.OnPayProcessListener payProcessListener) {
        this.outer = commplatform;
        this.val$callerListener = callerListener;
        this.val$payResult = payResult;
        this.val$payProcessListener = payProcessListener;
    }

    @Override
    public void run() {
        if (this.val$callerListener != null) {
            this.val$callerListener.callback(0, this.val$payResult);
        }
        if (this.val$payProcessListener != null) {
            this.val$payProcessListener.finishPayProcess(0);
        }
    }
}
