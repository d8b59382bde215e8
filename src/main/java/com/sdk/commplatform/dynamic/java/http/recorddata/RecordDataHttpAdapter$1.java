package com.sdk.commplatform.dynamic.java.http.recorddata;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Maps the record upload reply; common codes go to the callback's own handler first. */
class RecordDataHttpAdapter$1 implements IParseRespXmlCallBack {
    final RecordDataHttpAdapter adapter;
    final RecordDataCallback callback;
    String operDesc;

    RecordDataHttpAdapter$1(RecordDataHttpAdapter adapter, RecordDataCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public void onGetResultCode(int code) {
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("operDesc".equals(name)) {
            operDesc = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onInterfaceSuccess(Object target) {
        callback.recordDataSuccess("0");
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.recordDataFailed(code, operDesc);
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        return callback.onCommonInterfaceError(target, code, operDesc);
    }

    public void onParseXmlError() {
        callback.recordDataFailed(-1, null);
    }
}
