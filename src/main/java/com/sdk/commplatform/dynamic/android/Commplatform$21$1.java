package com.sdk.commplatform.dynamic.android;

class Commplatform$21$1
implements Runnable {
    final Commplatform$21 outer;

    Commplatform$21$1(Commplatform$21 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports guest login success with code 0.
     */
    @Override
    public void run() {
        this.outer.loginListener.finishLoginProcess(0);
    }
}
