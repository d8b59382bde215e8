package com.sdk.commplatform.dynamic.android;

/**
 * Posted to the UI thread so mapErrorCallback receives the common-interface error code there.
 */
class Commplatform$28$1
        implements Runnable {
    final Commplatform$28 outer;
    final int resultCode;

    Commplatform$28$1(Commplatform$28 param28, int paramInt) {
        this.outer = param28;
        this.resultCode = paramInt;
    }

    @Override
    public void run() {
        this.outer.commplatform.mapErrorCallback(this.outer.listener, this.resultCode);
    }
}
