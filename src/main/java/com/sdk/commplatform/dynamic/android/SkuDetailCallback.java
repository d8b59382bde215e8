/*
 * Passes a SKU detail query result on to the caller's listener. It sends code 0 with skuDetailList
 * when the result is non-null and total is above 0. An empty result, and every failure, cancel,
 * timeout, HTTP, connection or interface error, goes through owner.notifySkuDetailFail(listener)
 * instead.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.pay.callback.QuerySkuDetailCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SkuDetailCallback implements QuerySkuDetailCallback {

    final Commplatform owner;
    final CallbackListener listener;

    SkuDetailCallback(Commplatform owner, CallbackListener listener) {
        this.owner = owner;
        this.listener = listener;
    }


    public void querySkuDetailSuccess(SkuDetailResultModel result) {
        Logger.d("NdCommplatform", "getSkuDetails querySkuDetailSuccess");
        // A total of 0 counts as failure even if a list is present, so the listener gets code 0
        // only with at least one detail.
        if (result != null && result.total > 0) {
            listener.callback(0, result.skuDetailList);
        } else {
            Logger.d("NdCommplatform", "model is null or totol is 0");
            owner.notifySkuDetailFail(listener);
        }
    }

    public void querySkuDetailFail() {
        owner.notifySkuDetailFail(listener);
    }


    public void onCanceled(Object extra) {
        owner.notifySkuDetailFail(listener);
    }

    public void onHttpError(Object extra, int result) {
        owner.notifySkuDetailFail(listener);
    }

    public void onRequestTimeout(Object extra) {
        owner.notifySkuDetailFail(listener);
    }

    public void onConnectError(Object extra, int result) {
        owner.notifySkuDetailFail(listener);
    }

    public boolean onCommonInterfaceError(Object extra, int resultCode,
                                          String errMsg) {
        owner.notifySkuDetailFail(listener);
        // Returns true after reporting the failure.
        return true;
    }
}
