package com.sdk.commplatform.dynamic.java.http.authsub.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of an online or SMS subscription auth. */
public interface AuthSubCallback extends IRequestCallBack {

    /** Authorised until expires (UTC yyyyMMddHHmmss). */
    void authSubSuccess(String expires);

    /** Refused with code and the server's message. */
    void authSubFailed(int code, String msg);
}
