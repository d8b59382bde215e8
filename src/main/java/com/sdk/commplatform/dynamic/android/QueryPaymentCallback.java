/*
 * Handles the result of an order-status check and returns it to a CallbackListener. When the
 * context is an Activity, the success, failure and interface-error results are posted through the
 * nested Runnable tasks to the UI thread of commplatform.getTempActivity(context). Otherwise they
 * are delivered on the calling thread. Success goes to callbackPaymentState and interface errors
 * go to paymentErrorCallback. Cancels, connection errors, HTTP errors and timeouts call the
 * listener directly with -1. Failure, success, cancel and interface error also report the time
 * elapsed since startTime for "/tpf/i/getOrder.action".
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class QueryPaymentCallback implements CheckPaySuccessCallback {
    final Commplatform commplatform;
    final CallbackListener callbackListener;
    final Context context;
    /**
     * Holds the query's start time in System.currentTimeMillis units, which the reports subtract
     * from the time a result arrives. For example, a start of 5000 and a result at 5320 report
     * "320".
     */
    final long startTime;

    QueryPaymentCallback(Commplatform commplatform, CallbackListener callbackListener, Context context, long startTime) {
        this.commplatform = commplatform;
        this.callbackListener = callbackListener;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void checkPayFail() {
        Logger.d("NdCommplatform", "queryPayment: queryPaymentFail");
        // Only an Activity context gets delivery on the UI thread. Any other context, such as an
        // application context, calls the listener on the current thread.
        if ((context instanceof Activity)) {
            this.commplatform.getTempActivity(context).runOnUiThread(new FailTask(this));
        } else {
            callbackListener.callback(-1, null);
        }
        long now = System.currentTimeMillis();
        // The failure report is sent with status "-1" only after the listener has been called or
        // its task posted.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - startTime), "-1");
    }

    @Override
    public void checkPaySuccess(CheckPayResultModel checkPayResultModel) {
        Logger.d("NdCommplatform", "queryPayment success:  checkPayResultModel.orderInfo.orderStatus  = " + checkPayResultModel.orderInfo.orderStatus);
        long now = System.currentTimeMillis();
        // Unlike the failure path, success reports "0" before it delivers the result.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - startTime), "0");
        if ((context instanceof Activity)) {
            this.commplatform.getTempActivity(context).runOnUiThread(new ResultTask(this, checkPayResultModel));
            return;
        }
        this.commplatform.callbackPaymentState(callbackListener, checkPayResultModel);
    }

    @Override
    public void onCanceled(Object source) {
        // A cancel skips the Activity check and calls the listener on the current thread.
        callbackListener.callback(-1, null);
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object source, int errorCode, String message) {
        if ((context instanceof Activity)) {
            this.commplatform.getTempActivity(context).runOnUiThread(new ErrorTask(this, errorCode));
        } else {
            this.commplatform.paymentErrorCallback(callbackListener, errorCode);
        }
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getOrder.action", String.valueOf(now - startTime), "-1");
        return true;
    }

    @Override
    public void onConnectError(Object source, int errorCode) {
        // Connection errors, HTTP errors and timeouts neither check the context nor report timing.
        // Only cancel, failure, success and interface error do.
        callbackListener.callback(-1, null);
    }

    @Override
    public void onHttpError(Object source, int errorCode) {
        callbackListener.callback(-1, null);
    }

    @Override
    public void onRequestTimeout(Object source) {
        Logger.d("NdCommplatform", "checkPaySuccess timeout");
        callbackListener.callback(-1, null);
    }

    /**
     * Holds the interface error code so the posted task can pass it on when it runs.
     */
    static class ErrorTask implements Runnable {
        final QueryPaymentCallback parent;
        final int resultCode;

        ErrorTask(QueryPaymentCallback parent, int resultCode) {
            this.parent = parent;
            this.resultCode = resultCode;
        }

        @Override
        public void run() {
            // Runs on the UI thread and hands the interface error code, with the parent's listener, to
            // paymentErrorCallback.
            parent.commplatform.paymentErrorCallback(parent.callbackListener, resultCode);
        }
    }

    static class FailTask implements Runnable {
        final QueryPaymentCallback parent;

        FailTask(QueryPaymentCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            // A failure on the UI thread carries only -1, since no result data is available.
            parent.callbackListener.callback(-1, null);
        }
    }

    static class ResultTask implements Runnable {
        final QueryPaymentCallback parent;
        final CheckPayResultModel checkPayResultModel;

        ResultTask(QueryPaymentCallback parent, CheckPayResultModel checkPayResultModel) {
            this.parent = parent;
            this.checkPayResultModel = checkPayResultModel;
        }

        @Override
        public void run() {
            // Delivers a successful check on the UI thread by passing the result model and the
            // parent's listener to callbackPaymentState.
            parent.commplatform.callbackPaymentState(parent.callbackListener, checkPayResultModel);
        }
    }
}
