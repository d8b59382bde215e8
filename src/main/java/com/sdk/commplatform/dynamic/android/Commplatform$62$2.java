package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$62$2 implements Runnable {
    final Commplatform$62 parent;

    Commplatform$62$2(Commplatform$62 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // getProfile HTTP error, delivered on the UI thread as -1 with no profile.
        Logger.d("NdCommplatform", "getProfile | onHttpError");
        parent.callbackListener.callback(-1, null);
    }
}
