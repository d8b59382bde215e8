package com.sdk.commplatform.dynamic.java.http.rptpayresult;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.callback.RptPayResultCallback;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the nonce of a pay-result report reply. Every failure, common codes such as 9997
 * included, goes to rptPayResultFailed with the code, so that its resend can run.
 */
class RptPayResultHttpAdapter$1 extends ReplyHandler<RptPayResultCallback> {
    String nonce;

    RptPayResultHttpAdapter$1(RptPayResultHttpAdapter adapter, RptPayResultCallback callback) {
        super(callback, true);
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("nonce".equals(name)) {
            nonce = parser.nextText();
        }
    }

    public void onInterfaceSuccess(Object target) {
        callback.rptPayResultSuccess(nonce);
    }

    protected void fail(int code) {
        callback.rptPayResultFailed(nonce, code);
    }

    public void onParseXmlError() {
        callback.rptPayResultFailed(null, -1);
    }
}
