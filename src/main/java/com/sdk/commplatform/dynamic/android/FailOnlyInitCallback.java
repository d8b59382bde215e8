/*
 * Reports only a failed simple initialization, passing -1 and null data to the listener. Success
 * does nothing, so the listener is never called when initialization succeeds.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

class FailOnlyInitCallback implements InitSimpleCallBack {
    final Commplatform commplatform;
    final CallbackListener callbackListener;

    FailOnlyInitCallback(Commplatform commplatform, CallbackListener callbackListener) {
        this.commplatform = commplatform;
        this.callbackListener = callbackListener;
    }

    @Override
    public void InitSimpleFailed() {
        callbackListener.callback(-1, null);
    }

    @Override
    public void InitSimpleSuccess() {
    }
}
