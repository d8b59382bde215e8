package com.sdk.commplatform.dynamic.android;

class Commplatform$22$1
implements Runnable {
    final Commplatform$22 outer;

    Commplatform$22$1(Commplatform$22 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports payment success with code 0.
     */
    @Override
    public void run() {
        this.outer.payListener.finishPayProcess(0);
    }
}
