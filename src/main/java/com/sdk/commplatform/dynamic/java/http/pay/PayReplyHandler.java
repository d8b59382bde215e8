package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.pay.data.PayReplyModel;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a pay reply's result code and operDesc into model; other tags go to readTag. Common codes
 * go to the callback's own handler.
 */
abstract class PayReplyHandler<C extends IRequestCallBack, M extends PayReplyModel> extends ReplyHandler<C> {
    final M model;

    PayReplyHandler(C callback, M model) {
        super(callback, false);
        this.model = model;
    }

    /** A tag other than operDesc; none is read unless overridden. */
    void readTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
    }

    public void onGetResultCode(int code) {
        model.operResultCode = code;
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("operDesc".equals(name)) {
            model.operDesc = parser.nextText();
        } else {
            readTag(parser, name);
        }
    }
}
