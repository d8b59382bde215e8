package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;

/** Maps the profile update reply: success, or modifyUserFailed with the code (-1 for an unreadable reply). */
class UserManagerAdapter$2 extends ReplyHandler<ModifyUserCallback> {

    UserManagerAdapter$2(UserManagerAdapter adapter, ModifyUserCallback callback) {
        super(callback, true);
    }

    public void onInterfaceSuccess(Object target) {
        callback.modifyUserSuccess();
    }

    protected void fail(int code) {
        callback.modifyUserFailed(code);
    }
}
