/*
 * Adapts the pay layer's SMS callback to the activity-side callback. Each of the seven callback
 * methods forwards to the single smsCallback fixed at construction, so the activity side hears
 * only a success carrying the result model or a bare failure. No state changes after construction,
 * so nothing here depends on call order.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

/**
 * Relays SMS-send outcomes to the activity-side callback. Transport errors, cancellation and a
 * plain failure all become sendSmsFail, with no code or message.
 */
class SendSmsCallbackAdapter implements SendSmsCallback {
    final Commplatform commplatform;
    /**
     * Every outcome is sent here, so it must be non-null before the first callback arrives.
     */
    final SendSmsToActivityCallback smsCallback;

    SendSmsCallbackAdapter(Commplatform commplatform, SendSmsToActivityCallback smsCallback) {
        this.commplatform = commplatform;
        this.smsCallback = smsCallback;
    }

    @Override
    public void onCanceled(Object source) {
        smsCallback.sendSmsFail();
    }

    @Override
    public boolean onCommonInterfaceError(Object source, int errorCode, String message) {
        smsCallback.sendSmsFail();
        // The result is true whatever errorCode or message arrives.
        return true;
    }

    @Override
    public void onConnectError(Object source, int errorCode) {
        // The errorCode is dropped, so the activity side cannot tell a connection failure from an
        // HTTP failure or a timeout.
        smsCallback.sendSmsFail();
    }

    @Override
    public void onHttpError(Object source, int errorCode) {
        smsCallback.sendSmsFail();
    }

    @Override
    public void onRequestTimeout(Object source) {
        smsCallback.sendSmsFail();
    }

    @Override
    public void sendSmsFail() {
        smsCallback.sendSmsFail();
    }

    @Override
    public void sendSmsSuccess(SendSmsResultModel sendSmsResultModel) {
        // The same result model reference is handed on.
        smsCallback.sendSmsSuccess(sendSmsResultModel);
    }
}
