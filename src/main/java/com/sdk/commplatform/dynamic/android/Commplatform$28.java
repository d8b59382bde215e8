package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Callback for the pay-result lookup. A successful result goes to callbackPayResult, and failures
 * give the listener -1 and null.
 */
class Commplatform$28
        implements CheckPaySuccessCallback {
    final Commplatform commplatform;
    final CallbackListener listener;
    final Context context;
    final long startTime;

    Commplatform$28(Commplatform paramCommplatform, CallbackListener paramCallbackListener, Context paramContext, long paramLong) {
        this.commplatform = paramCommplatform;
        this.listener = paramCallbackListener;
        this.context = paramContext;
        this.startTime = paramLong;
    }

    @Override
    public void checkPayFail() {
        Logger.d("NdCommplatform", "ndSearchPayResultInfo:  checkPayFail");
        // With an Activity context the listener runs on that activity's UI thread; otherwise it
        // runs on the current thread.
        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new Commplatform$28$2(this));
        } else {
            this.listener.callback(-1, null);
        }
        // Reports the elapsed milliseconds since startTime with status "-1". For example, 1350 -
        // 1000 sends "350".
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
    }

    @Override
    public void checkPaySuccess(CheckPayResultModel paramCheckPayResultModel) {
        // The log reads operResultCode, so a null model throws here before anything is dispatched.
        Logger.d("NdCommplatform", "ndSearchPayResultInfo:  checkPaySuccess operResultCode =  " + paramCheckPayResultModel.operResultCode);

        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new Commplatform$28$3(this, paramCheckPayResultModel));
        } else {
            this.commplatform.callbackPayResult(this.listener, paramCheckPayResultModel);
        }

        // The "0" report follows the dispatch. In the Activity branch it can be sent before the
        // posted callback runs.
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "0");
    }

    @Override
    public void onCanceled(Object paramObject) {
        this.listener.callback(-1, null);
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object paramObject, int paramInt, String paramString) {
        // The error code goes to mapErrorCallback on the UI thread when the context is an
        // Activity. The method always returns true.
        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new Commplatform$28$1(this, paramInt));
        } else {
            this.commplatform.mapErrorCallback(this.listener, paramInt);
        }

        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
        return true;
    }

    /**
     * Connect, HTTP and timeout errors reach the listener on the calling thread and send no timing
     * report.
     */
    @Override
    public void onConnectError(Object paramObject, int paramInt) {
        this.listener.callback(-1, null);
    }

    @Override
    public void onHttpError(Object paramObject, int paramInt) {
        this.listener.callback(-1, null);
    }

    @Override
    public void onRequestTimeout(Object paramObject) {
        Logger.d("NdCommplatform", "checkPaySuccess timeout");
        this.listener.callback(-1, null);
    }
}
