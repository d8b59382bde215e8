package com.sdk.commplatform.dynamic.java.http.activerecord;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Maps the active-record upload reply; common codes go to the callback's own handler first. */
class ActiveRecordHttpAdapter$1 implements IParseRespXmlCallBack {
    final ActiveRecordHttpAdapter adapter;
    final ActiveRecordCallback callback;
    String operDesc;

    ActiveRecordHttpAdapter$1(ActiveRecordHttpAdapter adapter, ActiveRecordCallback callback) {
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
        callback.ActiveRecordSuccess("0");
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.ActiveRecordFail(code, operDesc);
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        return callback.onCommonInterfaceError(target, code, operDesc);
    }

    public void onParseXmlError() {
        callback.ActiveRecordFail(-1, null);
    }
}
