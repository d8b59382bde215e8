package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;

import org.kxml2.io.KXmlParser;

/** Maps the password change reply: success, or setPasswordFailed on every error. */
class UserManagerAdapter$3 implements IParseRespXmlCallBack {
    final UserManagerAdapter adapter;
    final SetPasswordCallback callback;

    UserManagerAdapter$3(UserManagerAdapter adapter, SetPasswordCallback callback) {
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
        callback.setPasswordSuccess();
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.setPasswordFailed();
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        callback.setPasswordFailed();
        return true;
    }

    public void onParseXmlError() {
        callback.setPasswordFailed();
    }
}
