package com.sdk.commplatform.dynamic.android;

class Commplatform$23$2
implements Runnable {
    final Commplatform$23 outer;

    Commplatform$23$2(Commplatform$23 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports result 20504 as -6004.
     */
    @Override
    public void run() {
        this.outer.payListener.finishPayProcess(-6004);
    }
}
