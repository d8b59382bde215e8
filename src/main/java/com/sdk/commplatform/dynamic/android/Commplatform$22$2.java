package com.sdk.commplatform.dynamic.android;

class Commplatform$22$2
implements Runnable {
    final Commplatform$22 outer;

    Commplatform$22$2(Commplatform$22 outer) {
        this.outer = outer;
    }

    /**
     * Posted to the UI thread; reports a failed pay result with code -18003.
     */
    @Override
    public void run() {
        this.outer.payListener.finishPayProcess(-18003);
    }
}
