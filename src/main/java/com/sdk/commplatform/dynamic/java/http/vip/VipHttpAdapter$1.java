package com.sdk.commplatform.dynamic.java.http.vip;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.vip.callback.UnsubVipCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

import org.kxml2.io.KXmlParser;

/**
 * Maps unsubscribe outcomes: onInterfaceSuccess reports success and result code 2708 reports a
 * repeat. Every other error path, including common errors and XML parse errors, reports failure.
 */
class VipHttpAdapter$1 implements IParseRespXmlCallBack {

    final VipHttpAdapter adapter;
    final UnsubVipCallback callback;

    VipHttpAdapter$1(VipHttpAdapter vip, UnsubVipCallback callback1) {
        adapter = vip;
        callback = callback1;
    }

    public boolean onCommonInterfaceError(Object entry, int resultCode, String description) {
        Logger.e("VipHttpAdapter", "parserUnSubVipResult | onCommonInterfaceError");
        callback.unsubVipFailed();
        return true;
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    /**
     * The result code is ignored here. The outcome is decided by the interface success and error
     * callbacks.
     */
    public void onGetResultCode(int resultCode) {
    }

    public void onInterfaceError(Object entry, KXmlParser parser, int resultCode, String description) {
        Logger.e("VipHttpAdapter", "parserUnSubVipResult | onInterfaceError");
        // 2708 表示重复退订
        if (resultCode == 2708) {
            callback.unsubVipRepeat();
            return;
        } else {
            callback.unsubVipFailed();
            return;
        }
    }

    public void onInterfaceSuccess(Object entry) {
        Logger.d("VipHttpAdapter", "parserUnSubVipResult | onInterfaceSuccess");
        callback.unsubVipSuccess();
    }

    public void onParseXmlError() {
        Logger.e("VipHttpAdapter", "parserUnSubVipResult | onParseXmlError");
        callback.unsubVipFailed();
    }

    public void onStartTag(KXmlParser parser, String name) {
    }

}
