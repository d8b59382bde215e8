/*
 * Delivers the result of a pay-result query to a CallbackListener. On the fail, success, cancel
 * and interface-error paths it also reports the elapsed time to RecordDataUtil under
 * "/tpf/i/getOrder.action". With an Activity context, the fail, success and interface-error
 * results are posted to that activity's UI thread through the nested tasks; otherwise they run on
 * the thread that delivered them. A successful query goes through Commplatform.callbackPayResult,
 * interface errors through mapErrorCallback with their code, and the other failures reach the
 * listener as -1 with null.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SearchPayResultCallback
        implements CheckPaySuccessCallback {
    final Commplatform commplatform;
    final CallbackListener listener;
    final Context context;
    /**
     * Wall-clock start time in milliseconds. A finish at 5200 after a start at 5000 is reported as
     * "200".
     */
    final long startTime;

    SearchPayResultCallback(Commplatform commplatform, CallbackListener listener, Context context, long startTime) {
        this.commplatform = commplatform;
        this.listener = listener;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void checkPayFail() {
        Logger.d("NdCommplatform", "ndSearchPayResultInfo:  checkPayFail");
        // getTempActivity gives the activity whose runOnUiThread is used when the context is an
        // Activity.
        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new FailTask(this));
        } else {
            this.listener.callback(-1, null);
        }
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "-1");
    }

    @Override
    public void checkPaySuccess(CheckPayResultModel model) {
        Logger.d("NdCommplatform", "ndSearchPayResultInfo:  checkPaySuccess operResultCode =  " + model.operResultCode);

        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new ResultTask(this, model));
        } else {
            this.commplatform.callbackPayResult(this.listener, model);
        }

        // Unlike in CheckPayCallback, the success report is sent after the result is dispatched or
        // posted. Its status string is "0"; failures use "-1".
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "0");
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
            this.commplatform.mapErrorCallback(this.listener, code);
        }

        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - this.startTime), "-1");
        return true;
    }

    /**
     * Connection errors, HTTP errors and timeouts skip both the UI-thread posting and the timing
     * report.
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
     * Holds the interface error code, so mapErrorCallback can run on the UI thread.
     */
    static class ErrorTask
            implements Runnable {
        final SearchPayResultCallback outer;
        final int resultCode;

        ErrorTask(SearchPayResultCallback outer, int code) {
            this.outer = outer;
            this.resultCode = code;
        }

        @Override
        public void run() {
            this.outer.commplatform.mapErrorCallback(this.outer.listener, this.resultCode);
        }
    }

    /**
     * Posted to the UI thread when the check fails; it calls the listener with -1 and null.
     */
    static class FailTask
            implements Runnable {
        final SearchPayResultCallback outer;

        FailTask(SearchPayResultCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.listener.callback(-1, null);
        }
    }

    /**
     * Holds the query result for callbackPayResult on the UI thread.
     */
    static class ResultTask
            implements Runnable {
        final SearchPayResultCallback outer;
        final CheckPayResultModel model;

        ResultTask(SearchPayResultCallback outer, CheckPayResultModel model) {
            this.outer = outer;
            this.model = model;
        }

        @Override
        public void run() {
            this.outer.commplatform.callbackPayResult(this.outer.listener, this.model);
        }
    }
}
