package com.sdk.commplatform.dynamic.java.http.login.data;

/** A sender and the rule that picks the verify code out of its SMS. */
public class SmsCode {
    public String sender;
    public String rule;
}
