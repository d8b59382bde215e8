/*
 * Continues a coin purchase once a simple init finishes. On success it calls
 * Commplatform.payForCoin with the order id, fee, description and context captured at
 * construction. On failure it clears the static operationLocked flag, so another operation can be
 * started.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

class PayForCoinInitCallback
        implements InitSimpleCallBack {
    final Commplatform commplatform;
    final String orderId;
    final int fee;
    final String desc;
    final Context context;

    PayForCoinInitCallback(Commplatform commplatform, String orderId, int fee, String desc, Context context) {
        this.commplatform = commplatform;
        this.orderId = orderId;
        this.fee = fee;
        this.desc = desc;
        this.context = context;
    }

    @Override
    public void InitSimpleFailed() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "ndUniPayForCoin operationUnLock");
    }

    @Override
    public void InitSimpleSuccess() {
        this.commplatform.payForCoin(this.orderId, this.fee, this.desc, this.context);
    }
}
