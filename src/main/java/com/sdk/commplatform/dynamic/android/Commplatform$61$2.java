package com.sdk.commplatform.dynamic.android;

class Commplatform$61$2 implements Runnable {
    final Commplatform$61 parent;

    Commplatform$61$2(Commplatform$61 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Delivers a failed payment check on the UI thread as -1 with no data.
        parent.callbackListener.callback(-1, null);
    }
}
