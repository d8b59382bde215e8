/*
 * Waits for a simple init before a pay-result query. On success it calls
 * Commplatform.sendSearchPayResultInfo with the stored order id, context and listener. On failure
 * the listener gets -1 and null at once, and no query is sent.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

class SearchPayResultInitCallback
        implements InitSimpleCallBack {
    final Commplatform commplatform;
    final String orderId;
    final Context context;
    final CallbackListener listener;

    SearchPayResultInitCallback(Commplatform commplatform, String orderId, Context context, CallbackListener listener) {
        this.commplatform = commplatform;
        this.orderId = orderId;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void InitSimpleFailed() {
        this.listener.callback(-1, null);
    }

    @Override
    public void InitSimpleSuccess() {
        this.commplatform.sendSearchPayResultInfo(this.orderId, this.context, this.listener);
    }
}
