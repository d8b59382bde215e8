/*
 * Maps the events of a synchronous pay page to pay listener codes, pay records and analytics.
 * operationSuccess sets paySucceed, reports timing to the pay record endpoint, and removes the
 * serial from both pay maps. Result 0 then gives listener code 0 plus purchase tracking, and any
 * other code is recorded as a failure and gives -18003. operationEnd acts only while paySucceed is
 * false: it records "-1", delivers -18004 and schedules a later pay check. Every listener call is
 * posted to the UI thread of getTempActivity's activity, and analytics events are tagged "sync".
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyAdjust;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyKochava;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.RptPayResultHttpAdapter;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BuyInfo;

/** OperationCallback */
class UniPayPageCallback
implements OperationCallback {
    final Commplatform platform;
    final BuyInfo buyInfo;
    final Context context;
    final MiscCallbackListener.OnPayProcessListener payListener;
    /**
     * Only operationSuccess sets this, and nothing resets it. An operationEnd that arrives first,
     * or alone, takes the unfinished path.
     */
    boolean paySucceed = false;
    final long startTime;

    UniPayPageCallback(Commplatform commplatform, long startTime, BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener onPayProcessListener) {
        this.platform = commplatform;
        this.startTime = startTime;
        this.buyInfo = buyInfo;
        this.context = context;
        this.payListener = onPayProcessListener;
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
        Logger.d("NdCommplatform", "uniPay -> login -> operationSuccess");
        this.platform.handleLoginSuccess(session, expires);
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "uniPay -> operationEnd");
        // The unfinished path leaves the serial in the pay maps and passes it to checkPayLater.
        if (!this.paySucceed) {
            this.platform.insertAndSendRecord("-1", this.buyInfo.getSerial());
            this.platform.getTempActivity(this.context).runOnUiThread(new PayUnfinishedTask(this));
            GAUtils.submitEvent("pay_gamerequest_result", "sync", "resultCode=-18004");
            long now = System.currentTimeMillis();
            this.platform.checkPayLater(this.buyInfo.getSerial());
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/pay.action", String.valueOf(now - this.startTime), "-1");
        }
    }

    @Override
    public void operationSuccess(String session, String expires, int resultCode) {
        // Set first, so the end callback sees the pay as handled even when resultCode is a
        // failure.
        this.paySucceed = true;
        Logger.d("NdCommplatform", "uniPay -> operationSuccess resultCode = " + resultCode);
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/pay.action", String.valueOf(now - this.startTime), "0");
        // Both maps drop the serial for every resultCode, before the branch.
        this.platform.deletePayMap(this.buyInfo.getSerial());
        this.platform.deletePayContextMap(this.buyInfo.getSerial());
        // Only a 0 result records "0" and sends the purchase events.
        if (resultCode == 0) {
            this.platform.insertAndSendRecord("0", this.buyInfo.getSerial());
            this.platform.getTempActivity(this.context).runOnUiThread(new PaySuccessTask(this));
            GAUtils.submitEvent("pay_gamerequest_result", "sync", "resultCode=0");
            String currency = this.platform.getCurrencyCode();
            // A price of 2.5 and a count of 4 give 10.0. Kochava receives "10.0" followed by the
            // currency code as one string.
            double amount = this.buyInfo.getProductPrice() * this.buyInfo.getCount();
            Logger.d("NdCommplatform", "uniPay | thirdSDK Reporting, amount=" + amount + ", currency=" + currency);
            ProxyKochava.event(this.platform.dynamicClassLoader, "IAP", amount + currency);
            ProxyAdjust.trackEvent(this.platform.adjustClassLoader, SDKConfig.adjustIapEventId, amount, currency);
        } else {
            // Codes 1, 901, 902 and -1 have fixed record codes. Any other resultCode is appended to "999",
            // so 5 gives "9995" and -3 gives "999-3".
            if (resultCode == 1) {
                this.platform.insertAndSendRecord("001", this.buyInfo.getSerial());
            } else if (resultCode == 901) {
                this.platform.insertAndSendRecord(RptPayResultHttpAdapter.REPORT_ERROR_CODE_901, this.buyInfo.getSerial());
            } else if (resultCode == 902) {
                this.platform.insertAndSendRecord("902", this.buyInfo.getSerial());
            } else if (resultCode == -1) {
                this.platform.insertAndSendRecord("999", this.buyInfo.getSerial());
            } else {
                this.platform.insertAndSendRecord("999" + String.valueOf(resultCode), this.buyInfo.getSerial());
            }
            // Every non-zero resultCode, including 20504 and 20505, ends here with -18003.
            this.platform.getTempActivity(this.context).runOnUiThread(new PayFailTask(this));
            GAUtils.submitEvent("pay_gamerequest_result", "sync", "resultCode=-18003");
        }
    }

    @Override
    public void operationUnLock() {
        // Clears the static operationLocked flag on Commplatform, whatever the pay result.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "UniPay | operationUnLock");
    }

    /**
     * Each nested task delivers one fixed code to the pay listener on the UI thread: 0, -18003 or
     * -18004.
     */
    static class PaySuccessTask
    implements Runnable {
        final UniPayPageCallback outer;

        PaySuccessTask(UniPayPageCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.payListener.finishPayProcess(0);
        }
    }

    static class PayFailTask
    implements Runnable {
        final UniPayPageCallback outer;

        PayFailTask(UniPayPageCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.payListener.finishPayProcess(-18003);
        }
    }

    static class PayUnfinishedTask
    implements Runnable {
        final UniPayPageCallback outer;

        PayUnfinishedTask(UniPayPageCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.payListener.finishPayProcess(-18004);
        }
    }
}
