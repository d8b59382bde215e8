/*
 * Receives the outcome of one create-pay request and finishes the pay flow that Commplatform
 * started. A failure with server code 9997 triggers one retry through requestCreatePay with a
 * rebuilt secret. Every other failure, and each network, cancel, timeout or interface error,
 * writes a record, shows a toast and posts a notifier that reports -18003 to both listeners on the
 * UI thread. A success decrypts the nonce and third-party parameters, parses the payment data,
 * tells payResultListener about the order and calls startPay. The static createPayFailCount and
 * operationLocked on Commplatform are shared with every other order.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.RecordDataExUtils;
import com.sdk.commplatform.dynamic.android.extsdk.ExtPaymentData;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CreatePayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.OrderInfo;
import com.sdk.commplatform.entry.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to one create-pay request. Every terminal path clears
 * Commplatform.operationLocked. Only the single retry in createPayFail leaves it set.
 */
class CreatePayResultCallback implements CreatePayCallback {
    final Commplatform outer;
    final Context context;
    final CreatePayModel model;
    final CallbackListener callbackListener;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;
    /**
     * Receives code 0 and an OrderInfo only on the success path. It is also handed to the retry
     * request, so a retried order reports through the same listener.
     */
    final CallbackListener payResultListener;

    CreatePayResultCallback(Commplatform outer, Context context, CreatePayModel model, CallbackListener callbackListener, MiscCallbackListener.OnPayProcessListener payProcessListener, CallbackListener payListener) {
        this.outer = outer;
        this.context = context;
        this.model = model;
        this.callbackListener = callbackListener;
        this.payProcessListener = payProcessListener;
        this.payResultListener = payListener;
    }

    @Override
    public void createPayFail(CreatePayResultModel resultModel) {
        Logger.d("NdCommplatform", "createPayFail");
        if (resultModel != null) {
            // The server code is recorded against the local order id before the retry check, so
            // the record exists whether or not a retry follows.
            RecordDataExUtils.recordNumberE(Commplatform.appContext, String.valueOf(resultModel.operResultCode), model.orderID);
            if (!TextUtils.isEmpty(resultModel.nonce)) {
                String realNonce = "";
                try {
                    realNonce = AES.aes128decrypt(AES.hexToByte(resultModel.nonce), AESKEY.getKey5());
                } catch (Exception e) {
                    Logger.e("NdCommplatform", "createPayFail decryptNonce e = ", e);
                }
                Logger.d("NdCommplatform", "tempNonce = " + realNonce);
                // If decryption throws, realNonce stays empty and that empty value is still saved,
                // replacing any earlier nonce.
                SDKSharePreference.setNonce(this.context, realNonce);
            }
        }
        // createPayFailCount is static and shared by all orders. It is reset to 0 on success and on
        // final failure. The first failure makes it 1, which allows a retry; a second failure
        // makes it 2 and stops.
        Commplatform.createPayFailCount++;
        Logger.d("NdCommplatform", "createPayFailCount = " + Commplatform.createPayFailCount);
        // A null resultModel, or any code other than 9997, skips the retry even on a first
        // failure. For example, a first reply of 9997 raises the counter from 0 to 1 and retries;
        // a first reply with another code also makes it 1, but it falls through and the counter is
        // reset to 0.
        if (Commplatform.createPayFailCount < 2 && resultModel != null && resultModel.operResultCode == 9997) {
            // retry once with a secret rebuilt from the auth token and the stored nonce
            String secretSource = JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(context)) + SDKSharePreference.getNonce(context);
            Logger.d("NdCommplatform", "packCreatePay src");
            try {
                model.secret = AES.bytesToHex(AES.aes128encrypt(secretSource, AESKEY.getKey5()));
            } catch (Exception e) {
                // If encryption fails, model.secret keeps its previous value and the retry is
                // still sent with it.
                Logger.e("NdCommplatform", "packCreatePay e = ", e);
            }
            // operationLocked is not cleared on this path, so it stays held across the retry.
            outer.requestCreatePay(model, context, payResultListener, callbackListener, null);
            return;
        }
        // The counter is reset before reporting, so the next order starts counting from 0.
        Commplatform.createPayFailCount = 0;
        Commplatform.operationLocked = false;
        PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
        outer.insertAndSendRecord("999", model.orderID);
        // Listener callbacks are posted to the UI thread of the activity returned by
        // getTempActivity, so they run after this method returns.
        outer.getTempActivity(context).runOnUiThread(new CreateFailedNotifier(this));
    }

    @Override
    public void createPaySuccess(CreatePayResultModel resultModel) {
        PayResult payResult;
        Logger.d("NdCommplatform", "createPaySuccess");
        // Resetting here means that a retried order which then succeeds leaves no count behind for
        // the next order.
        Commplatform.createPayFailCount = 0;
        String thirdParamStr = "";
        // A null result is treated as a failure: the lock is cleared and -18003 is reported, as in
        // the error callbacks.
        if (resultModel == null) {
            Commplatform.operationLocked = false;
            outer.insertAndSendRecord("999", model.orderID);
            PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
            outer.getTempActivity(context).runOnUiThread(new PayFailureNotifier(this));
            return;
        }
        RecordDataExUtils.recordNumberE(Commplatform.appContext, String.valueOf(resultModel.operResultCode), model.orderID);
        if (!TextUtils.isEmpty(resultModel.nonce)) {
            String realNonce = "";
            try {
                realNonce = AES.aes128decrypt(AES.hexToByte(resultModel.nonce), AESKEY.getKey5());
            } catch (Exception e) {
                Logger.e("NdCommplatform", "createPaySuccess decryptNonce e = ", e);
            }
            SDKSharePreference.setNonce(this.context, realNonce);
        }
        // The provider id given to startPay comes from shared preferences, not from this reply.
        String provideId = SDKSharePreference.getProvideId(context);
        // When thirdParam is null or its decryption fails, thirdParamStr stays empty; new
        // JSONObject("") then throws, so both cases end in the failure branch below.
        if (resultModel.thirdParam != null) {
            try {
                thirdParamStr = AES.aes128decrypt(AES.hexToByte(resultModel.thirdParam), AESKEY.getKey5());
            } catch (Exception e) {
                Logger.e("NdCommplatform", "createPaySuccess parser thirdParam e = ", e);
            }
        }
        JSONObject thirdParamJson;
        try {
            thirdParamJson = new JSONObject(thirdParamStr);
        } catch (JSONException e) {
            Commplatform.operationLocked = false;
            Logger.e("NdCommplatform", "createPaySuccess , e = ", e);
            outer.insertAndSendRecord("999", model.orderID);
            PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
            outer.getTempActivity(context).runOnUiThread(new PayFailureNotifier(this));
            return;
        }
        // A null result from parseExtPaymentData reports -18003 through NoPaymentDataNotifier.
        ExtPaymentData extPaymentData = outer.parseExtPaymentData(thirdParamJson);
        if (extPaymentData == null) {
            Commplatform.operationLocked = false;
            Logger.d("NdCommplatform", "extPaymentData = null");
            outer.insertAndSendRecord("999", model.orderID);
            PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
            outer.getTempActivity(context).runOnUiThread(new NoPaymentDataNotifier(this));
            return;
        }
        // This runs before startPay, so the caller learns the pay order id from extPaymentData and
        // the consume stream id before the external payment begins. The C record links that pay
        // order id to the local order id.
        if (payResultListener != null) {
            payResult = outer.getPayResult(resultModel.cpParam);
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.ConsumeStreamId = payResult.getConsumeStreamId();
            orderInfo.PayOrderID = extPaymentData.oriderid;
            RecordDataExUtils.recordNumberC(Commplatform.appContext, orderInfo.PayOrderID, model.orderID);
            payResultListener.callback(0, orderInfo);
            outer.sendRecordDataExByOrderId(model.orderID);
        }
        outer.startPay(context, callbackListener, payProcessListener, resultModel, provideId, extPaymentData, model.orderID, thirdParamStr);
        // The lock is cleared only after startPay returns, so it stays set for the whole startPay
        // call on this thread.
        Commplatform.operationLocked = false;
    }

    @Override
    public void onHttpError(Object tag, int code) {
        // The error callbacks never touch createPayFailCount and never retry. Each one clears the
        // lock before reporting.
        Commplatform.operationLocked = false;
        PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
        outer.insertAndSendRecord("999", model.orderID);
        outer.getTempActivity(context).runOnUiThread(new PayFailureNotifier(this));
    }

    @Override
    public void onConnectError(Object tag, int code) {
        Commplatform.operationLocked = false;
        PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
        outer.insertAndSendRecord("999", model.orderID);
        outer.getTempActivity(context).runOnUiThread(new PayFailureNotifier(this));
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int code, String message) {
        Commplatform.operationLocked = false;
        PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
        outer.insertAndSendRecord("999", model.orderID);
        outer.getTempActivity(context).runOnUiThread(new PayFailureNotifier(this));
        return false;
    }

    @Override
    public void onCanceled(Object tag) {
        // Unlike the other error paths, a cancel is recorded with "-1" instead of "999".
        Commplatform.operationLocked = false;
        PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
        outer.insertAndSendRecord("-1", model.orderID);
        outer.getTempActivity(context).runOnUiThread(new PayFailureNotifier(this));
    }

    @Override
    public void onRequestTimeout(Object tag) {
        Commplatform.operationLocked = false;
        PlatformTools.showToast(context, PlatformTools.CREATE_PAY_FAIL);
        outer.insertAndSendRecord("999", model.orderID);
        outer.getTempActivity(context).runOnUiThread(new PayFailureNotifier(this));
    }

    /**
     * Reports failure code -18003 to callbackListener and to finishPayProcess on
     * payProcessListener, skipping whichever is null. It is posted to the UI thread.
     */
    static class PayFailureNotifier implements Runnable {
        final CreatePayResultCallback outer;

        PayFailureNotifier(final CreatePayResultCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            if (outer.callbackListener != null) {
                outer.callbackListener.callback(-18003, null);
            }
            if (outer.payProcessListener != null) {
                outer.payProcessListener.finishPayProcess(-18003);
            }
        }
    }

    /**
     * Makes the same two -18003 reports as PayFailureNotifier; it is posted when the reply yields
     * no payment data.
     */
    static class NoPaymentDataNotifier implements Runnable {
        final CreatePayResultCallback outer;

        NoPaymentDataNotifier(CreatePayResultCallback createPayCallback) {
            this.outer = createPayCallback;
        }

        @Override
        public void run() {
            if (this.outer.callbackListener != null) {
                this.outer.callbackListener.callback(-18003, null);
            }
            if (this.outer.payProcessListener != null) {
                this.outer.payProcessListener.finishPayProcess(-18003);
            }
        }
    }

    /**
     * Makes the same two -18003 reports; it is posted after the final createPayFail.
     */
    static class CreateFailedNotifier implements Runnable {
        final CreatePayResultCallback outer;

        CreateFailedNotifier(CreatePayResultCallback createPayCallback) {
            this.outer = createPayCallback;
        }

        @Override
        public void run() {
            if (this.outer.callbackListener != null) {
                this.outer.callbackListener.callback(-18003, null);
            }
            if (this.outer.payProcessListener != null) {
                this.outer.payProcessListener.finishPayProcess(-18003);
            }
        }
    }
}
