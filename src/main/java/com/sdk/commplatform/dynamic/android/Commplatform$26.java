package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Callback for a pay-status check. Failures end in listener.callback(-1, null); a successful check
 * is passed on to handleCheckPayResult.
 */
class Commplatform$26
        implements CheckPaySuccessCallback {
    final Commplatform commplatform;
    final CallbackListener listener;
    final Context context;
    final long startTime;

    Commplatform$26(Commplatform paramCommplatform, CallbackListener paramCallbackListener, Context paramContext, long paramLong) {
        this.commplatform = paramCommplatform;
        this.listener = paramCallbackListener;
        this.context = paramContext;
        this.startTime = paramLong;
    }

    @Override
    public void checkPayFail() {
        Logger.d("NdCommplatform", "checkPaySuccess: checkPayFail");
        // With an Activity context, the listener call is posted to the UI thread of the activity
        // that getTempActivity returns. Any other context calls it on the current thread.
        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new Commplatform$26$2(this));
        } else {
            this.listener.callback(-1, null);
        }
        // Reports the elapsed milliseconds since startTime with status "-1". For example, a start
        // of 1000 and a current time of 1350 send "350".
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
    }

    @Override
    public void checkPaySuccess(CheckPayResultModel paramCheckPayResultModel) {
        Logger.d("NdCommplatform", "checkPaySuccess:  checkPayResultModel.orderInfo.orderStatus  = " + paramCheckPayResultModel.orderInfo.orderStatus);

        // Here the "0" timing report is sent before the result is dispatched, not after as on the
        // failure paths.
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "0");

        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new Commplatform$26$3(this, paramCheckPayResultModel));
        } else {
            this.commplatform.handleCheckPayResult(this.listener, paramCheckPayResultModel);
        }
    }

    @Override
    public void onCanceled(Object paramObject) {
        this.listener.callback(-1, null);
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object paramObject, int paramInt, String paramString) {
        // The error code goes to dispatchErrorCallback, on the UI thread when the context is an
        // Activity. The method always returns true.
        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new Commplatform$26$1(this, paramInt));
        } else {
            this.commplatform.dispatchErrorCallback(this.listener, paramInt);
        }
        long l = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(l - this.startTime), "-1");
        return true;
    }

    /**
     * Connect, HTTP and timeout errors call the listener on the calling thread and send no timing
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
