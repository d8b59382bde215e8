/*
 * Guest login reply fields, from the result code to the session token and account, are all null or
 * 0 until set.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

/** Guest login reply. */
public class GuestLoginResultModel {
    public int operResultCode;
    public String operDesc;
    public String token;
    public int expires;
    public String account;
    public int loginType;
}
