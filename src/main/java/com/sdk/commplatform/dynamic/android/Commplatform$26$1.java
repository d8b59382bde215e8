package com.sdk.commplatform.dynamic.android;

class Commplatform$26$1
implements Runnable {
    final Commplatform$26 outer;
    final int ndErrorCode;

    Commplatform$26$1(Commplatform$26 outer, int n) {
        this.outer = outer;
        this.ndErrorCode = n;
    }

    @Override
    public void run() {
        this.outer.commplatform.dispatchErrorCallback(this.outer.listener, this.ndErrorCode);
    }
}
