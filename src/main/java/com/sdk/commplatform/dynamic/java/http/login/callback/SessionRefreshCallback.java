package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of a session refresh. */
public interface SessionRefreshCallback extends IRequestCallBack {

    /** The session goes on with token for expires more units. */
    void sessionRefreshSuccess(String token, int expires);

    /** Refused with the server's code. */
    void sessionRefreshFailure(int code);
}
