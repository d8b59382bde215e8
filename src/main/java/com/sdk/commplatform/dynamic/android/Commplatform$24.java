package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BuyInfo;

/** InitSimpleCallBack */
class Commplatform$24
implements InitSimpleCallBack {
    final Commplatform platform;
    final OperationCallback callback;
    final Context context;
    final BuyInfo buyInfo;
    final MiscCallbackListener.OnPayProcessListener payListener;
    final int requestCode;

    Commplatform$24(Commplatform commplatform, BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener onPayProcessListener, int n, OperationCallback operationCallback) {
        this.platform = commplatform;
        this.buyInfo = buyInfo;
        this.context = context;
        this.payListener = onPayProcessListener;
        this.requestCode = n;
        this.callback = operationCallback;
    }

    @Override
    public void InitSimpleFailed() {
        Logger.d("NdCommplatform", "innerPay | InitSimpleFailed");
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "innerPay | operationUnLock");
        this.platform.getTempActivity(this.context).runOnUiThread(new Commplatform$24$1(this));
    }

    @Override
    public void InitSimpleSuccess() {
        this.platform.sendInnerPay(this.buyInfo, this.context, this.payListener, this.requestCode, this.callback);
    }
}
