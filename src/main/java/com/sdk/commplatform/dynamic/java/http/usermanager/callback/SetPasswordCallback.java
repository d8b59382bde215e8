package com.sdk.commplatform.dynamic.java.http.usermanager.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of a password change. */
public interface SetPasswordCallback extends IRequestCallBack {

    /** Changed. */
    void setPasswordSuccess();

    /** Not changed. */
    void setPasswordFailed();
}
