/*
 * Fills a UnipayExtResultModel through PayReplyHandler, which stores the result code and operDesc,
 * and passes it to directPaySuccess; on failure the code and model are dropped.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the direct pay reply (operDesc, orderID). */
class DirectPayHandler extends PayReplyHandler<DirectPayCallback, UnipayExtResultModel> {

    DirectPayHandler(DirectPayCallback callback) {
        super(callback, new UnipayExtResultModel());
    }

    /**
     * Only orderID is read here; every other tag except operDesc is skipped.
     */
    void readTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("orderID".equals(name)) {
            model.orderID = parser.nextText();
        }
    }

    public void onInterfaceSuccess(Object target) {
        callback.directPaySuccess(model);
    }

    protected void fail(int code) {
        callback.directPayFail();
    }
}
