/*
 * Turns the outcome of a payment operation into result records, timing reports and a UI-thread
 * call to the caller's listener. operationSuccess sets finished, reports timing and a result code,
 * removes the trade number from the owner's maps, and posts a success or failure runnable.
 * operationEnd reports a cancel only if finished is still false, so operationSuccess must run
 * before operationEnd for the cancel path to be skipped. operationUnLock clears
 * Commplatform.operationLocked, and innerLoginSuccess forwards a login session to the owner.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyAdjust;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyKochava;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.RptPayResultHttpAdapter;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;

class UniPayOperationCallback implements OperationCallback {

    final Commplatform owner;
    /**
     * Milliseconds at which the payment began; subtracting it from the end time gives the
     * directPay timing.
     */
    final long startTime;
    final Payment payment;
    final Context context;
    final CallbackListener listener;
    /**
     * Set by operationSuccess and read by operationEnd to tell a payment with a result from one
     * that ended without one.
     */
    boolean finished;

    UniPayOperationCallback(Commplatform owner, long startTime, Payment payment, Context context, CallbackListener cb) {
        this.owner = owner;
        this.startTime = startTime;
        this.payment = payment;
        this.context = context;
        this.listener = cb;
        this.finished = false;
    }

    public void operationUnLock() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "uniPayExt -> operationUnLock");
    }

    public void innerLoginSuccess(String session, String expires) {
        Logger.d("NdCommplatform", "uniPayExt -> login -> operationSuccess");
        owner.handleLoginSuccess(session, expires);
    }

    public void operationSuccess(String orderId, String expires, int ret) {
        finished = true;
        Logger.d("NdCommplatform", "uniPayExt -> operationSuccess resultCode = " + ret);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null,
                "/tpf/i/directPay.action",
                String.valueOf(endTime - startTime), "0");
        // Both owner maps drop this trade number before the result is posted, whether ret is
        // success or failure.
        owner.deletePayExtMap(payment.getTradeNo());
        owner.deletePayContextMap(payment.getTradeNo());
        PayResult payResult = owner.getPayResult(orderId);
        // ret maps to a reported code: 0 gives "0", 1 gives "001", 901 gives
        // RptPayResultHttpAdapter.REPORT_ERROR_CODE_901, 902 gives "902", and -1 gives "999". Any
        // other value gives "999" followed by ret, so 7 gives "9997" and -5 gives "999-5".
        if (ret == 0) {
            owner.insertAndSendRecord("0", payment.getTradeNo());
            owner.getTempActivity(this.context).runOnUiThread(new PaySuccessRunnable(this, payResult));
            Logger.d("NdCommplatform",
                    "uniPayExt | thirdSDK Reporting, amount=" + payment.getAmount() + ", currency=" + payment.getCurrency());
            // Only the success path reports the purchase to Kochava and Adjust, using the owner's
            // class loaders and SDKConfig.adjustIapEventId for Adjust.
            ProxyKochava.event(owner.dynamicClassLoader, "IAP", payment.getAmount() + payment.getCurrency());
            ProxyAdjust.trackEvent(owner.adjustClassLoader, SDKConfig.adjustIapEventId, payment.getAmount(), payment.getCurrency());
        } else {
            if (ret == 1) {
                owner.insertAndSendRecord("001", payment.getTradeNo());
            } else if (ret == 901) {
                owner.insertAndSendRecord(RptPayResultHttpAdapter.REPORT_ERROR_CODE_901, payment.getTradeNo());
            } else if (ret == 902) {
                owner.insertAndSendRecord("902", payment.getTradeNo());
            } else if (ret == -1) {
                owner.insertAndSendRecord("999", payment.getTradeNo());
            } else {
                owner.insertAndSendRecord("999" + String.valueOf(ret), payment.getTradeNo());
            }
            // Every nonzero ret, whatever code was reported above, ends in the same failure
            // runnable carrying the PayResult.
            owner.getTempActivity(this.context).runOnUiThread(new PayFailRunnable(this, payResult));
        }
    }

    public void operationEnd() {
        Logger.d("NdCommplatform", "uniPayExt -> operationEnd");
        // Only when operationSuccess never ran: reports "-1", posts a cancel, has the order checked
        // later, and sends timing with "-1".
        if (!finished) {
            owner.insertAndSendRecord("-1", payment.getTradeNo());
            owner.getTempActivity(this.context).runOnUiThread(new PayCancelRunnable(this));
            owner.checkPayLater(payment.getTradeNo());
            long endTime = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null,
                    "/tpf/i/directPay.action",
                    String.valueOf(endTime - startTime), "-1");
        }
    }
}
