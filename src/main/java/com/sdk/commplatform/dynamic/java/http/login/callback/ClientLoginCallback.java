package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginResultModel;

/** Outcome of a client login. */
public interface ClientLoginCallback extends IRequestCallBack {

    /** Logged in. */
    void clientLoginSuccess(ClientLoginResultModel result);

    /** Refused with the server's code, or -1 for an unreadable reply. */
    void clientLoginFail(int code);
}
