package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CreatePayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the create-pay reply (nonce, thirdParam, cpParam). Every failure, common codes such as
 * 9997 included, goes to createPayFail with the code and nonce read, so that its retry can run.
 */
class CreatePayHandler extends ReplyHandler<CreatePayCallback> {
    private final CreatePayResultModel model = new CreatePayResultModel();

    CreatePayHandler(CreatePayCallback callback) {
        super(callback, true);
    }

    public void onGetResultCode(int code) {
        model.operResultCode = code;
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("nonce".equals(name)) {
            model.nonce = parser.nextText();
        } else if ("thirdParam".equals(name)) {
            model.thirdParam = parser.nextText();
        } else if ("cpParam".equals(name)) {
            model.cpParam = parser.nextText();
        }
    }

    public void onInterfaceSuccess(Object target) {
        callback.createPaySuccess(model);
    }

    protected void fail(int code) {
        callback.createPayFail(model);
    }

    /** An unreadable reply fails without a model, so it is never retried. */
    public void onParseXmlError() {
        callback.createPayFail(null);
    }
}
