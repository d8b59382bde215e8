package com.sdk.commplatform.dynamic.java.http.authsub;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads expires and operDesc of a subscription auth reply. Every error code, common ones such as
 * 9995 included, goes to authSubFailed with the server's message.
 */
class AuthSubHttpAdapter$1 extends ReplyHandler<AuthSubCallback> {
    final AuthSubHttpAdapter adapter;
    String expires;
    String operDesc;

    AuthSubHttpAdapter$1(AuthSubHttpAdapter adapter, AuthSubCallback callback) {
        super(callback, true);
        this.adapter = adapter;
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("expires".equals(name)) {
            expires = parser.nextText();
        } else if ("operDesc".equals(name)) {
            operDesc = parser.nextText();
        }
    }

    public void onInterfaceSuccess(Object target) {
        callback.authSubSuccess(expires);
    }

    protected void fail(int code) {
        callback.authSubFailed(code, operDesc);
    }

    public void onParseXmlError() {
        callback.onCanceled(adapter);
    }
}
