package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;

/** Outcome of an auto login. */
public interface AutoLoginCallback extends IRequestCallBack {

    /** Logged in; result holds the token. */
    void autoLoginSuccess(AutoLoginResultModel result);

    /** Refused with the server's code, or -1 for an unreadable reply. */
    void autoLoginFail(int code);
}
