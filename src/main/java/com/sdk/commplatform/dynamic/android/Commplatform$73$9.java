package com.sdk.commplatform.dynamic.android;

/**
 * Posted to the UI thread after the final create-pay failure. Reports -18003 to each listener that
 * is set.
 */
class Commplatform$73$9 implements Runnable {
    final Commplatform$73 outer;

    Commplatform$73$9(Commplatform$73 createPayCallback) {
        this.outer = createPayCallback;
    }

    @Override
    public void run() {
        if (this.outer.callbackListener != null) {
            this.outer.callbackListener.callback(-18003, null);
        }
        if (this.outer.payProcessListener != null) {
            this.outer.payProcessListener.finishPayProcess(-18003);
        }
    }
}
