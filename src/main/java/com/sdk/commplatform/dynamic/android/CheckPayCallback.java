/*
 * Receives the outcome of an order-status check and hands it to a CallbackListener. On the fail,
 * success, cancel and interface-error paths it also reports the elapsed time to RecordDataUtil
 * under "/tpf/i/getOrder.action". When the stored context is an Activity, the fail, success and
 * interface-error results are posted to that activity's UI thread through the nested Runnable
 * tasks; otherwise they run on the thread that delivered them. Success goes through
 * Commplatform.handleCheckPayResult, interface errors through dispatchErrorCallback with their
 * code, and the remaining failures reach the listener as -1 with null.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class CheckPayCallback
        implements CheckPaySuccessCallback {
    final Commplatform commplatform;
    final CallbackListener listener;
    final Context context;
    /**
     * Wall-clock milliseconds when the request started. Each report sends now minus this as a
     * string, so a start of 1000 and a finish at 1350 reports "350".
     */
    final long startTime;

    CheckPayCallback(Commplatform commplatform, CallbackListener listener, Context context, long startTime) {
        this.commplatform = commplatform;
        this.listener = listener;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void checkPayFail() {
        Logger.d("NdCommplatform", "checkPaySuccess: checkPayFail");
        // An Activity context means the listener is called on the UI thread; getTempActivity
        // supplies the activity whose runOnUiThread is used.
        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new FailTask(this));
        } else {
            this.listener.callback(-1, null);
        }
        // This report, with status "-1", is sent after the failure has been dispatched or posted.
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "-1");
    }

    @Override
    public void checkPaySuccess(CheckPayResultModel model) {
        Logger.d("NdCommplatform", "checkPaySuccess:  checkPayResultModel.orderInfo.orderStatus  = " + model.orderInfo.orderStatus);

        // Here the report with status "0" is sent before the result is dispatched, unlike in
        // checkPayFail.
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "0");

        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new ResultTask(this, model));
        } else {
            this.commplatform.handleCheckPayResult(this.listener, model);
        }
    }

    @Override
    public void onCanceled(Object tag) {
        this.listener.callback(-1, null);
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int code, String message) {
        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new ErrorTask(this, code));
        } else {
            this.commplatform.dispatchErrorCallback(this.listener, code);
        }
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "-1");
        return true;
    }

    /**
     * Connection errors, HTTP errors and timeouts call the listener directly on the current thread
     * and send no timing report.
     */
    @Override
    public void onConnectError(Object tag, int code) {
        this.listener.callback(-1, null);
    }

    @Override
    public void onHttpError(Object tag, int code) {
        this.listener.callback(-1, null);
    }

    @Override
    public void onRequestTimeout(Object tag) {
        Logger.d("NdCommplatform", "checkPaySuccess timeout");
        this.listener.callback(-1, null);
    }

    /**
     * Carries the interface error code to the UI thread, so dispatchErrorCallback runs there with
     * the same listener.
     */
    static class ErrorTask
    implements Runnable {
        final CheckPayCallback outer;
        final int ndErrorCode;

        ErrorTask(CheckPayCallback outer, int code) {
            this.outer = outer;
            this.ndErrorCode = code;
        }

        @Override
        public void run() {
            this.outer.commplatform.dispatchErrorCallback(this.outer.listener, this.ndErrorCode);
        }
    }

    /**
     * Posted to the UI thread to report a failed pay check as -1 and null.
     */
    static class FailTask implements Runnable {
        final CheckPayCallback outer;

        FailTask(CheckPayCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.listener.callback(-1, null);
        }
    }

    /**
     * Carries the check result to the UI thread for handleCheckPayResult.
     */
    static class ResultTask
    implements Runnable {
        final CheckPayCallback outer;
        final CheckPayResultModel payResult;

        ResultTask(CheckPayCallback outer, CheckPayResultModel checkPayResultModel) {
            this.outer = outer;
            this.payResult = checkPayResultModel;
        }

        @Override
        public void run() {
            this.outer.commplatform.handleCheckPayResult(this.outer.listener, this.payResult);
        }
    }
}
