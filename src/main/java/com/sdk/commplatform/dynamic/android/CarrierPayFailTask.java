/*
 * Failure notice that Commplatform posts with runOnUiThread when a carrier SDK call throws or
 * Unicom answers any code other than "0", so the listeners hear the failure on the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;

/**
 * Reports -18003 to the caller, then ends the pay process with the same code. A null listener is
 * skipped.
 */
class CarrierPayFailTask implements Runnable {
    final Commplatform outer;
    final CallbackListener callbackListener;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;

    CarrierPayFailTask(Commplatform commplatform, CallbackListener callbackListener, MiscCallbackListener.OnPayProcessListener onPayProcessListener) {
        this.outer = commplatform;
        this.callbackListener = callbackListener;
        this.payProcessListener = onPayProcessListener;
    }

    @Override
    public void run() {
        // The checks matter because createPay's path passes a null pay-process listener, so there
        // only the CallbackListener hears the failure.
        if (this.callbackListener != null) {
            this.callbackListener.callback(-18003, null);
        }
        if (this.payProcessListener != null) {
            this.payProcessListener.finishPayProcess(-18003);
        }
    }
}
