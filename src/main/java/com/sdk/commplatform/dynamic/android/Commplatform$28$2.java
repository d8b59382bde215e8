package com.sdk.commplatform.dynamic.android;

/**
 * Posted to the UI thread to report a failed lookup as -1 and null.
 */
class Commplatform$28$2
        implements Runnable {
    final Commplatform$28 outer;

    Commplatform$28$2(Commplatform$28 param28) {
        this.outer = param28;
    }

    @Override
    public void run() {
        this.outer.listener.callback(-1, null);
    }
}
