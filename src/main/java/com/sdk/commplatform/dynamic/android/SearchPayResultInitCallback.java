package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;

/**
 * Runs the pay-status check only once the simple init succeeds. A failed init reports -1 and null
 * without any check.
 */
class SearchPayResultInitCallback
        implements InitSimpleCallBack {
    final Commplatform commplatform;
    final String value;
    final Context context;
    final CallbackListener listener;

    SearchPayResultInitCallback(Commplatform paramCommplatform, String paramString, Context paramContext, CallbackListener paramCallbackListener) {
        this.commplatform = paramCommplatform;
        this.value = paramString;
        this.context = paramContext;
        this.listener = paramCallbackListener;
    }

    @Override
    public void InitSimpleFailed() {
        this.listener.callback(-1, null);
    }

    @Override
    public void InitSimpleSuccess() {
        this.commplatform.sendSearchPayResultInfo(this.value, this.context, this.listener);
    }
}
