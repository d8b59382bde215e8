package com.sdk.commplatform.dynamic.java.http.authsub;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads expires and operDesc of a subscription auth reply. Every error code, common ones such as
 * 9995 included, goes to authSubFailed with the server's message.
 */
class AuthSubHttpAdapter$1 implements IParseRespXmlCallBack {
    final AuthSubHttpAdapter adapter;
    final AuthSubCallback callback;
    String expires;
    String operDesc;

    AuthSubHttpAdapter$1(AuthSubHttpAdapter adapter, AuthSubCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public void onGetResultCode(int code) {
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("expires".equals(name)) {
            expires = parser.nextText();
        } else if ("operDesc".equals(name)) {
            operDesc = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onInterfaceSuccess(Object target) {
        callback.authSubSuccess(expires);
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.authSubFailed(code, operDesc);
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        callback.authSubFailed(code, operDesc);
        return true;
    }

    public void onParseXmlError() {
        callback.onCanceled(adapter);
    }
}
