package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;

/** Maps the password change reply: success, or setPasswordFailed on every error. */
class UserManagerAdapter$3 extends ReplyHandler<SetPasswordCallback> {

    UserManagerAdapter$3(UserManagerAdapter adapter, SetPasswordCallback callback) {
        super(callback, true);
    }

    public void onInterfaceSuccess(Object target) {
        callback.setPasswordSuccess();
    }

    protected void fail(int code) {
        callback.setPasswordFailed();
    }
}
