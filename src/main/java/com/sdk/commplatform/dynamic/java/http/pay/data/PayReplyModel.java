package com.sdk.commplatform.dynamic.java.http.pay.data;

/** What every pay reply read by PayReplyHandler carries: its result code and the server's message. */
public class PayReplyModel {
    public int operResultCode = -1;
    public String operDesc;
}
