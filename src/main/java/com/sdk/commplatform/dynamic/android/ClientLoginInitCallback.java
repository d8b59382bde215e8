/*
 * Continues a client login after a simple initialization. Failure clears the shared
 * Commplatform.operationLocked flag and ends the login with -12 through the listener. Success
 * hands the same listener to the type-1 login.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ClientLoginInitCallback implements InitSimpleCallBack {
    final Commplatform commplatform;
    final MiscCallbackListener.OnLoginProcessListener listener;

    ClientLoginInitCallback(Commplatform commplatform, MiscCallbackListener.OnLoginProcessListener listener) {
        this.commplatform = commplatform;
        this.listener = listener;
    }

    @Override
    public void InitSimpleFailed() {
        // The shared flag is cleared before the listener is told, so it is already false when
        // finishLoginProcess runs.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "ClientLogin | InitSimpleFailed, operationUnLock");
        listener.finishLoginProcess(-12);
    }

    @Override
    public void InitSimpleSuccess() {
        Logger.d("NdCommplatform", "ClientLogin | InitSimpleSuccess");
        // Success does not clear the lock here; login continues through loginByType
        // with 1 and the same listener.
        commplatform.loginByType(1, listener);
    }
}
