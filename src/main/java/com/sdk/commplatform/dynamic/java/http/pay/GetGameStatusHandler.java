/*
 * Fills a GetVirtualBalanceModel through PayReplyHandler, which stores the result code and
 * operDesc, and passes the model to getVirtualBalanceSuccess.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the game-coin balance reply (operDesc, gameCoinBalance). */
class GetGameStatusHandler extends PayReplyHandler<GetVirtualBalanceCallback, GetVirtualBalanceModel> {

    GetGameStatusHandler(GetVirtualBalanceCallback callback) {
        super(callback, new GetVirtualBalanceModel());
    }

    void readTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("gameCoinBalance".equals(name)) {
            // The balance is kept as raw text and not parsed, so a non-numeric value does not fail
            // here.
            model.gameCoinBalance = parser.nextText();
        }
    }

    public void onInterfaceSuccess(Object target) {
        callback.getVirtualBalanceSuccess(model);
    }

    /**
     * The failure code is not passed on, because getVirtualBalanceFail takes no arguments.
     */
    protected void fail(int code) {
        callback.getVirtualBalanceFail();
    }
}
