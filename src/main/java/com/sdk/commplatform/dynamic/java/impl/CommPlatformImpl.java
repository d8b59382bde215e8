package com.sdk.commplatform.dynamic.java.impl;

import com.sdk.commplatform.dynamic.java.http.login.LoginHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.SessionRefreshCallback;

/** Entry to the platform requests the session keep-alive uses. */
public class CommPlatformImpl {
    private static CommPlatformImpl instance;

    public static synchronized CommPlatformImpl getInstance() {
        if (instance == null) {
            instance = new CommPlatformImpl();
        }
        return instance;
    }

    /** Refreshes the session token; the outcome arrives at callback. */
    public void refreshSession(String token, SessionRefreshCallback callback) {
        new LoginHttpAdapter().refreshSession(token, callback);
    }
}
