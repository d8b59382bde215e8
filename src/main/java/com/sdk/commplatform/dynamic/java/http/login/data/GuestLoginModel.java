package com.sdk.commplatform.dynamic.java.http.login.data;

/** Guest login request (sent as query parameters by LoginHttpAdapter.loginEx). */
public class GuestLoginModel {
    public String sessionId;
    public String appID;
    public String versionCode;
}
