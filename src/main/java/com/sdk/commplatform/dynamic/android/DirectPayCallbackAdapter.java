/*
 * Bridges a direct-pay request to a DirectPayResultCallback and records each outcome first. Every
 * handler calls RecordDataUtil.reportData2 with the elapsed time,
 * UniPayExtPageActivity.finishOperTime minus comfirmPayBeginTime, and then forwards the result.
 * Success passes the result model on. Each failure path calls directPayFail, with -1 in every case
 * except an interface error, which keeps its own code. The timing values are static fields read
 * when the callback arrives, so the reported duration is whatever they hold at that moment.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.UniPayExtPageActivity;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

class DirectPayCallbackAdapter implements DirectPayCallback {
    final Commplatform commplatform;
    final DirectPayResultCallback resultCallback;

    DirectPayCallbackAdapter(Commplatform commplatform, DirectPayResultCallback resultCallback) {
        this.commplatform = commplatform;
        this.resultCallback = resultCallback;
    }

    @Override
    public void directPayFail() {
        // No result model exists on failure, so the description comes from
        // commplatform.initResult.operDesc, which needs initResult to be non-null here.
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.initResult.operDesc);
        resultCallback.directPayFail(-1);
    }

    @Override
    public void directPaySuccess(UnipayExtResultModel unipayExtResultModel) {
        // Success reports "confirmPaySuccess" and takes its description from the returned model
        // instead of initResult. For example, a begin time of 1000 and a finish time of 1750
        // report the string "750".
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPaySuccess", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), unipayExtResultModel.operDesc);
        resultCallback.directPaySuccess(unipayExtResultModel);
    }

    @Override
    public void onCanceled(Object source) {
        // A cancel is reported and delivered exactly like a failure with -1, so the caller cannot
        // tell it apart from a network error by its code.
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.initResult.operDesc);
        resultCallback.directPayFail(-1);
    }

    @Override
    public boolean onCommonInterfaceError(Object source, int errorCode, String message) {
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.initResult.operDesc);
        // The interface error code is passed on unchanged, unlike the fixed -1 of the other
        // failure paths.
        resultCallback.directPayFail(errorCode);
        return true;
    }

    @Override
    public void onConnectError(Object source, int errorCode) {
        // Connection errors, HTTP errors and timeouts drop their own error code and all arrive as
        // -1.
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.initResult.operDesc);
        resultCallback.directPayFail(-1);
    }

    @Override
    public void onHttpError(Object source, int errorCode) {
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.initResult.operDesc);
        resultCallback.directPayFail(-1);
    }

    @Override
    public void onRequestTimeout(Object source) {
        RecordDataUtil.reportData2(Commplatform.appContext, null, "confirmPayFailed", String.valueOf(UniPayExtPageActivity.finishOperTime - UniPayExtPageActivity.comfirmPayBeginTime), this.commplatform.initResult.operDesc);
        resultCallback.directPayFail(-1);
    }
}
