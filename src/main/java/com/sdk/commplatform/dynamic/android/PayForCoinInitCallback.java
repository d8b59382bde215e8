package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * After a successful simple init, this starts payForCoin with the arguments captured here.
 */
class PayForCoinInitCallback
        implements InitSimpleCallBack {
    final Commplatform commplatform;
    final String appId;
    final int type;
    final String extra;
    final Context context;

    PayForCoinInitCallback(Commplatform paramCommplatform, String paramString1, int paramInt, String paramString2, Context paramContext) {
        this.commplatform = paramCommplatform;
        this.appId = paramString1;
        this.type = paramInt;
        this.extra = paramString2;
        this.context = paramContext;
    }

    @Override
    public void InitSimpleFailed() {
        // A failed init clears the shared operationLocked flag so a later operation is not
        // blocked. On success the flag is left unchanged here.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "ndUniPayForCoin operationUnLock");
    }

    @Override
    public void InitSimpleSuccess() {
        this.commplatform.payForCoin(this.appId, this.type, this.extra, this.context);
    }
}
