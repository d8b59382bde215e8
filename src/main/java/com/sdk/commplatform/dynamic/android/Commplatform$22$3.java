package com.sdk.commplatform.dynamic.android;

class Commplatform$22$3
implements Runnable {
    final Commplatform$22 outer;

    Commplatform$22$3(Commplatform$22 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports a pay flow ending without a result, with code -18004.
     */
    @Override
    public void run() {
        this.outer.payListener.finishPayProcess(-18004);
    }
}
