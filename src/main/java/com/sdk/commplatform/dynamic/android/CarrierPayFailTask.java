package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;

/**
 * Reports -18003 to the caller, then ends the pay process with the same code. A null listener is
 * skipped.
 */
class CarrierPayFailTask implements Runnable {
    final Commplatform outer;
    final CallbackListener val$callbackListener;
    final MiscCallbackListener.OnPayProcessListener val$payProcessListener;

    CarrierPayFailTask(Commplatform commplatform, CallbackListener callbackListener, MiscCallbackListener.OnPayProcessListener onPayProcessListener) {
        this.outer = commplatform;
        this.val$callbackListener = callbackListener;
        this.val$payProcessListener = onPayProcessListener;
    }

    @Override
    public void run() {
        if (this.val$callbackListener != null) {
            this.val$callbackListener.callback(-18003, null);
        }
        if (this.val$payProcessListener != null) {
            this.val$payProcessListener.finishPayProcess(-18003);
        }
    }
}
