package com.sdk.commplatform.dynamic.android;

/**
 * Failure path: reports -18003 to the caller and to the pay process. A null listener is skipped.
 */
class Commplatform$84$2 implements Runnable {
    final Commplatform$84 outer;

    Commplatform$84$2(Commplatform$84 thirdPayResultListener) {
        this.outer = thirdPayResultListener;
    }

    @Override
    public void run() {
        if (this.outer.callerListener != null) {
            this.outer.callerListener.callback(-18003, null);
        }
        if (this.outer.payProcessListener != null) {
            this.outer.payProcessListener.finishPayProcess(-18003);
        }
    }
}
