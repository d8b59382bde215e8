package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

/** Outcome of asking for an SMS verify code. */
public interface SendSmsCallback extends IRequestCallBack {

    /** The code was sent. */
    void sendSmsSuccess(SendSmsResultModel result);

    /** It was not sent. */
    void sendSmsFail();
}
