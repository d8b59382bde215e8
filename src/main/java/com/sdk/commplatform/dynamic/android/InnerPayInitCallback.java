/*
 * Holds an in-app purchase until simple init finishes. On success, the buy info, context,
 * listener, request code and operation callback captured at construction go to sendInnerPay
 * unchanged. On failure, the static operation lock is released and a task is posted to the UI
 * thread of the context's activity; it records the failure against the order serial and reports
 * -18003.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BuyInfo;

/** InitSimpleCallBack */
class InnerPayInitCallback
implements InitSimpleCallBack {
    final Commplatform platform;
    final OperationCallback callback;
    final Context context;
    final BuyInfo buyInfo;
    final MiscCallbackListener.OnPayProcessListener payListener;
    final int requestCode;

    InnerPayInitCallback(Commplatform commplatform, BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener onPayProcessListener, int requestCode, OperationCallback operationCallback) {
        this.platform = commplatform;
        this.buyInfo = buyInfo;
        this.context = context;
        this.payListener = onPayProcessListener;
        this.requestCode = requestCode;
        this.callback = operationCallback;
    }

    @Override
    public void InitSimpleFailed() {
        Logger.d("NdCommplatform", "innerPay | InitSimpleFailed");
        // The lock is cleared before the task is posted, so it is already free while the UI task
        // is still pending.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "innerPay | operationUnLock");
        this.platform.getTempActivity(this.context).runOnUiThread(new InitFailTask(this));
    }

    @Override
    public void InitSimpleSuccess() {
        // On success the lock is left set here.
        this.platform.sendInnerPay(this.buyInfo, this.context, this.payListener, this.requestCode, this.callback);
    }

    static class InitFailTask
    implements Runnable {
        final InnerPayInitCallback outer;

        InitFailTask(InnerPayInitCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // Records "999" for the serial before reporting -18003 to the listener.
            this.outer.platform.insertAndSendRecord("999", this.outer.buyInfo.getSerial());
            // The listener is called from the posted task, so it runs on the UI thread.
            this.outer.payListener.finishPayProcess(-18003);
        }
    }
}
