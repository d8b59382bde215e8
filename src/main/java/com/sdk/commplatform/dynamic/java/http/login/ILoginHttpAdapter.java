package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionModel;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.InitModel;

/** Login and session requests. */
public interface ILoginHttpAdapter {

    /** Ends the session token on the server; no outcome is reported. */
    void logout(String token);

    /** Guest login; listener must be a GuestLoginCallback. */
    void loginEx(GuestLoginModel loginModel, IRequestCallBack listener);

    /** Version check; listener must be a CheckVersionCallback. */
    void checkVersion(CheckVersionModel checkVersionModel, IRequestCallBack listener);

    /** Sends the init request. */
    void init(InitModel initModel, IRequestCallBack listener);

    /** Refreshes the session token; listener must be a SessionRefreshCallback. */
    void refreshSession(String token, IRequestCallBack listener);
}
