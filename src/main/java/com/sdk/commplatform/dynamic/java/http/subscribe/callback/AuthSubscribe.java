package com.sdk.commplatform.dynamic.java.http.subscribe.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of a subscription auth check. */
public interface AuthSubscribe extends IRequestCallBack {

    /** Authorised. */
    void AuthSuccess();

    /** Refused with code. */
    void AuthFail(int code);
}
