package com.sdk.commplatform.dynamic.java.http.login.data;

/** Auto login reply; loginType 1 is an account, 2 a guest. */
public class AutoLoginResultModel {
    public String token;
    public int expires;
    public String account;
    public int loginType;
    public String extToken;
}
