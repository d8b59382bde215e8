package com.sdk.commplatform.dynamic.java.http.subscribe;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;

import org.kxml2.io.KXmlParser;

/** Maps the authSub reply; common codes go to the callback's own handler first. */
class SubscribeHttpAdapter$1 implements IParseRespXmlCallBack {
    final SubscribeHttpAdapter adapter;
    final AuthSubscribe callback;

    SubscribeHttpAdapter$1(SubscribeHttpAdapter adapter, AuthSubscribe callback) {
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
        callback.AuthSuccess();
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.AuthFail(code);
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        return callback.onCommonInterfaceError(target, code, msg);
    }

    public void onParseXmlError() {
        callback.onCanceled(adapter);
    }
}
