/*
 * Collects the order query reply into one CheckPayResultModel, then reports it. onInterfaceSuccess
 * hands over the whole model, result code included, while fail reports only that the query failed.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the order query reply (orderID, orderStatus). Common codes go to the callback's own handler. */
class CheckPaySuccessHandler extends ReplyHandler<CheckPaySuccessCallback> {
    /**
     * One model per handler, so each request needs its own handler.
     */
    private final CheckPayResultModel model = new CheckPayResultModel();

    CheckPaySuccessHandler(CheckPaySuccessCallback callback) {
        super(callback, false);
    }

    public void onGetResultCode(int code) {
        model.operResultCode = code;
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("orderID".equals(name)) {
            model.orderInfo.orderID = parser.nextText();
        } else if ("orderStatus".equals(name)) {
            // Empty or missing text leaves orderStatus at its default. Otherwise the text is
            // trimmed first, so " 2 " gives 2, and non-numeric text throws NumberFormatException
            // out of onStartTag.
            String status = parser.nextText();
            if (!TextUtils.isEmpty(status)) {
                model.orderInfo.orderStatus = Integer.parseInt(status.trim());
            }
        }
    }

    public void onInterfaceSuccess(Object target) {
        callback.checkPaySuccess(model);
    }

    protected void fail(int code) {
        callback.checkPayFail();
    }
}
