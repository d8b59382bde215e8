package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

/** SMS verify code outcome handed to the confirm page. */
public interface SendSmsToActivityCallback {

    /** The code was sent. */
    void sendSmsSuccess(SendSmsResultModel result);

    /** It was not sent. */
    void sendSmsFail();
}
