package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;

/**
 * Receives the outcome of a third-party payment for one order and passes it on to the caller on
 * the UI thread.
 */
class Commplatform$84 extends CallbackListener<String>
{
    final Commplatform commplatform;
    final CallbackListener callerListener;
    final Context context;
    final String failStatus;
    final String orderId;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;
    final CreatePayResultModel payResultModel;
    
    Commplatform$84(final Commplatform commplatform, final String orderId, final CreatePayResultModel payResultModel, final Context context, final CallbackListener callerListener, final MiscCallbackListener.OnPayProcessListener payProcessListener, final String failStatus) {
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
    public void callback(final int n, final String s) {
        // The lock is released before either branch runs, so a new operation can start while the
        // UI callback is still queued.
        Commplatform.operationLocked = false;
        // Only code 0 counts as success; any other value records failStatus for this order instead
        // of "0".
        if (n == 0) {
            Logger.d("NdCommplatform", "setThirdPayResultListener SUCCESS");
            commplatform.insertAndSendRecord("0", orderId);
            final PayResult payResult = commplatform.getPayResult(payResultModel.cpParam);
            commplatform.getTempActivity(context).runOnUiThread(new Commplatform$84$1(this, payResult));
        }
        else {
            Logger.d("NdCommplatform", "setThirdPayResultListener FAIL");
            commplatform.insertAndSendRecord(failStatus, orderId);
            // Type 3 is PlatformTools.CREATE_PAY_FAIL.
            PlatformTools.showToast(context, 3);
            commplatform.getTempActivity(context).runOnUiThread(new Commplatform$84$2(this));
        }
    }
}
