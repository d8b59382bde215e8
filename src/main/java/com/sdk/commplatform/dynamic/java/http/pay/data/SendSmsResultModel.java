package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Reply to asking for an SMS verify code. */
public class SendSmsResultModel extends PayReplyModel {
}
