/*
 * Hands the SendSmsResultModel given to PayReplyHandler to sendSmsSuccess on success. Any failure
 * calls sendSmsFail and drops the code.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

/** Reads the SMS verify code reply (operDesc). */
class SendSmsHandler extends PayReplyHandler<SendSmsCallback, SendSmsResultModel> {

    SendSmsHandler(SendSmsCallback callback) {
        super(callback, new SendSmsResultModel());
    }

    public void onInterfaceSuccess(Object target) {
        callback.sendSmsSuccess(model);
    }

    protected void fail(int code) {
        callback.sendSmsFail();
    }
}
