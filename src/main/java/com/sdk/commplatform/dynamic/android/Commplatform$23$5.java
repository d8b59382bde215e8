package com.sdk.commplatform.dynamic.android;

class Commplatform$23$5
implements Runnable {
    final Commplatform$23 outer;

    Commplatform$23$5(Commplatform$23 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports an async pay flow ending without a result, with code
     * -18004.
     */
    @Override
    public void run() {
        this.outer.payListener.finishPayProcess(-18004);
    }
}
