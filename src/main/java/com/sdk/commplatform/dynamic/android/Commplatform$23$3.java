package com.sdk.commplatform.dynamic.android;

class Commplatform$23$3
implements Runnable {
    final Commplatform$23 outer;

    Commplatform$23$3(Commplatform$23 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports result 20505 as -4004.
     */
    @Override
    public void run() {
        this.outer.payListener.finishPayProcess(-4004);
    }
}
