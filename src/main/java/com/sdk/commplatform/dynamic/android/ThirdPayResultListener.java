/*
 * Receives the result of a third-party payment for one order and passes it on. callback first
 * clears Commplatform.operationLocked and records the outcome for the order through
 * insertAndSendRecord. It then posts a task on the temporary Activity's UI thread. On code 0 the
 * caller gets 0 with a PayResult built from the order's cpParam; otherwise a failure toast is
 * shown and the caller gets -18003 with null data. Either listener may be null and is then
 * skipped.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;

class ThirdPayResultListener extends CallbackListener<String>
{
    final Commplatform commplatform;
    final CallbackListener callerListener;
    final Context context;
    /**
     * Status recorded for this order when the payment fails; success always records "0".
     */
    final String failStatus;
    final String orderId;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;
    final CreatePayResultModel payResultModel;
    
    ThirdPayResultListener(final Commplatform commplatform, final String orderId, final CreatePayResultModel payResultModel, final Context context, final CallbackListener callerListener, final MiscCallbackListener.OnPayProcessListener payProcessListener, final String failStatus) {
        super();
        this.commplatform = commplatform;
        this.orderId = orderId;
        this.payResultModel = payResultModel;
        this.context = context;
        this.callerListener = callerListener;
        this.payProcessListener = payProcessListener;
        this.failStatus = failStatus;
    }
    
    @Override
    public void callback(final int code, final String data) {
        // Cleared on every result, success or failure, before either branch runs.
        Commplatform.operationLocked = false;
        if (code == 0) {
            Logger.d("NdCommplatform", "setThirdPayResultListener SUCCESS");
            commplatform.insertAndSendRecord("0", orderId);
            final PayResult payResult = commplatform.getPayResult(payResultModel.cpParam);
            // The caller's listeners are called on the UI thread, not on the thread that delivered
            // this callback.
            commplatform.getTempActivity(context).runOnUiThread(new PaySuccessTask(this, payResult));
        }
        else {
            Logger.d("NdCommplatform", "setThirdPayResultListener FAIL");
            commplatform.insertAndSendRecord(failStatus, orderId);
            PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
            commplatform.getTempActivity(context).runOnUiThread(new PayFailTask(this));
        }
    }

    static class PaySuccessTask implements Runnable {
        final ThirdPayResultListener outer;
        final PayResult payResult;

        PaySuccessTask(ThirdPayResultListener thirdPayResultListener, PayResult payResult) {
            this.outer = thirdPayResultListener;
            this.payResult = payResult;
        }

        @Override
        public void run() {
            // The caller listener is told before the pay process is finished.
            if (this.outer.callerListener != null) {
                this.outer.callerListener.callback(0, this.payResult);
            }
            if (this.outer.payProcessListener != null) {
                this.outer.payProcessListener.finishPayProcess(0);
            }
        }
    }

    static class PayFailTask implements Runnable {
        final ThirdPayResultListener outer;

        PayFailTask(ThirdPayResultListener thirdPayResultListener) {
            this.outer = thirdPayResultListener;
        }

        @Override
        public void run() {
            if (this.outer.callerListener != null) {
                // -18003 is given for every non-zero result, whatever code was received.
                this.outer.callerListener.callback(-18003, null);
            }
            if (this.outer.payProcessListener != null) {
                this.outer.payProcessListener.finishPayProcess(-18003);
            }
        }
    }
}
