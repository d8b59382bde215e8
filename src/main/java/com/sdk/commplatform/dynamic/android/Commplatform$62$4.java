package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$62$4 implements Runnable {
    final Commplatform$62 parent;

    Commplatform$62$4(Commplatform$62 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The interface error's code and message are not available here; the listener gets -1.
        Logger.d("NdCommplatform", "getProfile | onCommonInterfaceError");
        parent.callbackListener.callback(-1, null);
    }
}
