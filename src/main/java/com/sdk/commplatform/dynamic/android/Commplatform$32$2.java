package com.sdk.commplatform.dynamic.android;

/**
 * Posted to the UI thread to report a failed balance query as -1 and null.
 */
class Commplatform$32$2 implements Runnable {
    final Commplatform$32 outer;

    Commplatform$32$2(Commplatform$32 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.listener.callback(-1, null);
    }
}
