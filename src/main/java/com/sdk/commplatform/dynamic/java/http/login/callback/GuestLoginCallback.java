package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;

/** Outcome of a guest login. */
public interface GuestLoginCallback extends IRequestCallBack {

    /** Logged in as guest. */
    void gusetloginSuccess(GuestLoginResultModel result);

    /** Refused with the server's code. */
    void gusetloginFailure(int code);
}
