package com.sdk.commplatform.dynamic.android;

class Commplatform$23$1
implements Runnable {
    final Commplatform$23 outer;

    Commplatform$23$1(Commplatform$23 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports async payment success with code 0.
     */
    @Override
    public void run() {
        this.outer.payListener.finishPayProcess(0);
    }
}
