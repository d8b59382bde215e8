package com.sdk.commplatform.dynamic.java.http.login.data;

/** Auto login request (sent as query parameters by LoginHttpAdapter.autoLogin). */
public class AutoLoginModel {
    public String account;
    public String password;
    public String appid;
    public String versionCode;
    public String loginType;
    public String token;
    public String loginAccountType;
}
