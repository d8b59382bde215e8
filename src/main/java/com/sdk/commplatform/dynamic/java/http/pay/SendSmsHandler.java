package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the SMS verify code reply (operDesc). Common codes go to the callback's own handler. */
class SendSmsHandler implements IParseRespXmlCallBack {
    private final SendSmsCallback callback;
    private final SendSmsResultModel model = new SendSmsResultModel();

    SendSmsHandler(SendSmsCallback callback) {
        this.callback = callback;
    }

    public void onGetResultCode(int code) {
        model.operResultCode = code;
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("operDesc".equals(name)) {
            model.operDesc = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onInterfaceSuccess(Object target) {
        callback.sendSmsSuccess(model);
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.sendSmsFail();
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        return callback.onCommonInterfaceError(target, code, msg);
    }

    public void onParseXmlError() {
        callback.sendSmsFail();
    }
}
