package com.sdk.commplatform.dynamic.android;

/**
 * Posted to the UI thread to report a failed pay check as -1 and null.
 */
class Commplatform$26$2 implements Runnable {
    final Commplatform$26 outer;

    Commplatform$26$2(Commplatform$26 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.listener.callback(-1, null);
    }
}
