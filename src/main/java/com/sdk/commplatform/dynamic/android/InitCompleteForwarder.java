/*
 * Translates an init result flag into a CallbackListener call. Flag 0 gives (0, 0) and then calls
 * the platform's runOnMainThread. Flag 2 gives (-9991, -5), and flag 1 or any other value gives
 * (-9990, -5). The add and destroy methods have empty bodies.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.OnInitCompleteListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** OnInitCompleteListener */
class InitCompleteForwarder
extends OnInitCompleteListener {
    final Commplatform platform;
    final CallbackListener callbackListener;

    InitCompleteForwarder(Commplatform commplatform, CallbackListener callbackListener) {
        this.platform = commplatform;
        this.callbackListener = callbackListener;
    }

    public void addCallbackListener(CallbackListener callbackListener) {
    }

    public void destroy() {
    }

    @Override
    public void finishInitProcess(int ndFlag) {
        Logger.d("NdCommplatform", "finishInitProcess ndFlag = " + ndFlag);
        // Only the success flag triggers runOnMainThread, and the listener is told before that
        // call.
        if (ndFlag == 0) {
            Logger.d("NdCommplatform", "finishInitProcess ndFlag1");
            this.callbackListener.callback(0, 0);
            this.platform.runOnMainThread();
        } else if (ndFlag == 2) {
            Logger.d("NdCommplatform", "finishInitProcess ndFlag2");
            this.callbackListener.callback(-9991, -5);
        } else if (ndFlag == 1) {
            Logger.d("NdCommplatform", "finishInitProcess ndFlag3");
            this.callbackListener.callback(-9990, -5);
        } else {
            Logger.d("NdCommplatform", "finishInitProcess ndFlag4");
            this.callbackListener.callback(-9990, -5);
        }
    }
}
