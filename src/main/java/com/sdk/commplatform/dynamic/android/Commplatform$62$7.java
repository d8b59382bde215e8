package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$62$7 implements Runnable {
    final Commplatform$62 parent;
    final int resultCode;

    Commplatform$62$7(Commplatform$62 parent, int resultCode) {
        this.parent = parent;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // The server's resultCode is only logged; the listener always receives -16.
        Logger.d("NdCommplatform", "getProfile | queryUserFailed, resultCode = " + resultCode);
        parent.callbackListener.callback(-16, null);
    }
}
