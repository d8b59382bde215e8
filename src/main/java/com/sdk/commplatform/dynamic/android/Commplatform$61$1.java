package com.sdk.commplatform.dynamic.android;

class Commplatform$61$1 implements Runnable {
    final Commplatform$61 parent;
    final int resultCode;

    Commplatform$61$1(Commplatform$61 parent, int resultCode) {
        this.parent = parent;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Runs on the UI thread and hands the interface error code, with the parent's listener, to
        // paymentErrorCallback.
        parent.commplatform.paymentErrorCallback(parent.callbackListener, resultCode);
    }
}
