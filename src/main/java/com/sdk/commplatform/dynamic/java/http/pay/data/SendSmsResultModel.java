package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Reply to asking for an SMS verify code. */
public class SendSmsResultModel {
    public int operResultCode = -1;
    public String operDesc;
}
