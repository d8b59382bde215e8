package com.sdk.commplatform.dynamic.android;

class Commplatform$23$4
implements Runnable {
    final Commplatform$23 outer;

    Commplatform$23$4(Commplatform$23 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports a failed async pay result with code -18003.
     */
    @Override
    public void run() {
        this.outer.payListener.finishPayProcess(-18003);
    }
}
