package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;

import org.kxml2.io.KXmlParser;

/** Maps the profile update reply: success, or modifyUserFailed with the code (-1 for an unreadable reply). */
class UserManagerAdapter$2 implements IParseRespXmlCallBack {
    final UserManagerAdapter adapter;
    final ModifyUserCallback callback;

    UserManagerAdapter$2(UserManagerAdapter adapter, ModifyUserCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public void onGetResultCode(int code) {
    }

    public void onStartTag(KXmlParser parser, String name) {
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onInterfaceSuccess(Object target) {
        callback.modifyUserSuccess();
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.modifyUserFailed(code);
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        callback.modifyUserFailed(code);
        return true;
    }

    public void onParseXmlError() {
        callback.modifyUserFailed(-1);
    }
}
