package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the game-coin balance reply (operDesc, gameCoinBalance). Common codes go to the callback's own handler. */
class GetGameStatusHandler implements IParseRespXmlCallBack {
    private final GetVirtualBalanceCallback callback;
    private final GetVirtualBalanceModel model = new GetVirtualBalanceModel();

    GetGameStatusHandler(GetVirtualBalanceCallback callback) {
        this.callback = callback;
    }

    public void onGetResultCode(int code) {
        model.operResultCode = code;
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("operDesc".equals(name)) {
            model.operDesc = parser.nextText();
        } else if ("gameCoinBalance".equals(name)) {
            model.gameCoinBalance = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onInterfaceSuccess(Object target) {
        callback.getVirtualBalanceSuccess(model);
    }

    public void onInterfaceError(Object target, KXmlParser parser, int code, String msg) {
        callback.getVirtualBalanceFail();
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        return callback.onCommonInterfaceError(target, code, msg);
    }

    public void onParseXmlError() {
        callback.getVirtualBalanceFail();
    }
}
