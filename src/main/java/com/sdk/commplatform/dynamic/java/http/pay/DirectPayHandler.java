package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the direct pay reply (operDesc, orderID). Common codes go to the callback's own handler. */
class DirectPayHandler implements IParseRespXmlCallBack {
    private final DirectPayCallback callback;
    private final UnipayExtResultModel model = new UnipayExtResultModel();

    DirectPayHandler(DirectPayCallback callback) {
        this.callback = callback;
    }

    public void onGetResultCode(int code) {
        model.operResultCode = code;
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("operDesc".equals(name)) {
            model.operDesc = parser.nextText();
        } else if ("orderID".equals(name)) {
            model.orderID = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onInterfaceSuccess(Object target) {
        callback.directPaySuccess(model);
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.directPayFail();
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        return callback.onCommonInterfaceError(target, code, msg);
    }

    public void onParseXmlError() {
        callback.directPayFail();
    }
}
