package com.sdk.commplatform.dynamic.java.http;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The reply to an upload of records: its operDesc goes with the code to failed and, for a common
 * code, to the callback's own onCommonInterfaceError; an unreadable reply fails with -1 and null.
 */
public abstract class UploadReplyHandler<C extends IRequestCallBack> extends ReplyHandler<C> {
    private String operDesc;

    protected UploadReplyHandler(C callback) {
        super(callback, false);
    }

    /** The upload was refused with code and the reply's operDesc. */
    protected abstract void failed(int code, String operDesc);

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("operDesc".equals(name)) {
            operDesc = parser.nextText();
        }
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        return callback.onCommonInterfaceError(target, code, operDesc);
    }

    protected void fail(int code) {
        failed(code, operDesc);
    }

    public void onParseXmlError() {
        failed(AbstractHttpAdapter.RESULTCODE_PARSE_RESP_XML_ERROR, null);
    }
}
