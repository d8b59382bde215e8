package com.sdk.commplatform.dynamic.android;

class Commplatform$21$2
implements Runnable {
    final Commplatform$21 outer;

    Commplatform$21$2(Commplatform$21 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports guest login failure with code -10.
     */
    @Override
    public void run() {
        this.outer.loginListener.finishLoginProcess(-10);
    }
}
