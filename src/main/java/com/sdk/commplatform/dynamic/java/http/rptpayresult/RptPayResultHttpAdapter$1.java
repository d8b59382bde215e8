package com.sdk.commplatform.dynamic.java.http.rptpayresult;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.callback.RptPayResultCallback;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the nonce of a pay-result report reply. Every failure, common codes such as 9997
 * included, goes to rptPayResultFailed with the code, so that its resend can run.
 */
class RptPayResultHttpAdapter$1 implements IParseRespXmlCallBack {
    final RptPayResultHttpAdapter adapter;
    final RptPayResultCallback callback;
    String nonce;

    RptPayResultHttpAdapter$1(RptPayResultHttpAdapter adapter, RptPayResultCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public void onGetResultCode(int code) {
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("nonce".equals(name)) {
            nonce = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onInterfaceSuccess(Object target) {
        callback.rptPayResultSuccess(nonce);
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.rptPayResultFailed(nonce, code);
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        callback.rptPayResultFailed(nonce, code);
        return true;
    }

    public void onParseXmlError() {
        callback.rptPayResultFailed(null, -1);
    }
}
