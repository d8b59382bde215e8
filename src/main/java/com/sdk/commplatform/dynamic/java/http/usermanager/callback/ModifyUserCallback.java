package com.sdk.commplatform.dynamic.java.http.usermanager.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of a profile update. */
public interface ModifyUserCallback extends IRequestCallBack {

    /** Updated. */
    void modifyUserSuccess();

    /** Not updated, with code (-1 for an unreadable reply). */
    void modifyUserFailed(int code);
}
