/*
 * Links checkPaySuccess's short init to the pay-status request: initSimple calls one of the two
 * methods below once that init ends.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

/** InitSimpleCallBack */
class CheckPayInitCallback
implements InitSimpleCallBack {
    final Commplatform platform;
    final Context context;
    final CallbackListener listener;
    final String orderId;

    CheckPayInitCallback(Commplatform commplatform, String orderId, Context context, CallbackListener callbackListener) {
        this.platform = commplatform;
        this.orderId = orderId;
        this.context = context;
        this.listener = callbackListener;
    }

    @Override
    public void InitSimpleFailed() {
        // A failed init never reaches the server; the listener hears -1 and false, unlike the -10
        // and false of a server error code.
        this.listener.callback(-1, false);
    }

    @Override
    public void InitSimpleSuccess() {
        this.platform.sendCheckPaySuccess(this.orderId, this.context, this.listener);
    }
}
