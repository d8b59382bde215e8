package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$62$5 implements Runnable {
    final Commplatform$62 parent;

    Commplatform$62$5(Commplatform$62 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | onCanceled");
        // Cancellation uses -12, unlike the -1 sent for transport errors.
        parent.callbackListener.callback(-12, null);
    }
}
