package com.sdk.commplatform.dynamic.java.http.login.data;

/** The ids a partner billing SDK is initialised with. */
public class ExtSDKInfo {
    public String providerId;
    public String appid;
    public String appSecret;
    public String pid;
}
