package com.sdk.commplatform.dynamic.java.http;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser events of one reply whose outcome goes to the request's callback. Tags are skipped unless
 * a subclass reads them; an error code ends in fail(code), an unreadable reply in fail(-1); a common
 * code goes to the callback's own onCommonInterfaceError, or, where commonFails, to fail(code).
 */
public abstract class ReplyHandler<C extends IRequestCallBack> implements IParseRespXmlCallBack {
    protected final C callback;
    private final boolean commonFails;

    protected ReplyHandler(C callback, boolean commonFails) {
        this.callback = callback;
        this.commonFails = commonFails;
    }

    /** The request failed with the reply's code, or -1 for an unreadable reply. */
    protected abstract void fail(int code);

    public void onGetResultCode(int code) {
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        fail(code);
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        if (commonFails) {
            fail(code);
            return true;
        }
        return callback.onCommonInterfaceError(target, code, msg);
    }

    public void onParseXmlError() {
        fail(AbstractHttpAdapter.RESULTCODE_PARSE_RESP_XML_ERROR);
    }
}
