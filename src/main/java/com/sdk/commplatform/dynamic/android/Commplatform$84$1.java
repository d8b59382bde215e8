package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.PayResult;

/**
 * Success path for the third-party pay listener. It passes 0 and the pay result to the caller,
 * then finishes with 0.
 */
class Commplatform$84$1 implements Runnable {
    final Commplatform$84 outer;
    final PayResult val$payResult;

    Commplatform$84$1(Commplatform$84 thirdPayResultListener, PayResult payResult) {
        this.outer = thirdPayResultListener;
        this.val$payResult = payResult;
    }

    @Override
    public void run() {
        if (this.outer.callerListener != null) {
            this.outer.callerListener.callback(0, this.val$payResult);
        }
        if (this.outer.payProcessListener != null) {
            this.outer.payProcessListener.finishPayProcess(0);
        }
    }
}
