package com.sdk.commplatform.dynamic.java.http.setting;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.setting.callback.FeedBackCallback;

import org.kxml2.io.KXmlParser;

/**
 * Reports feedbackSuccess when the reply's code is 0 and feedbackFail once on any error.
 */
class SettingHttpAdapter$1 implements IParseRespXmlCallBack {

    final SettingHttpAdapter adapter;
    final FeedBackCallback callback;

    SettingHttpAdapter$1(SettingHttpAdapter settingHttpAdapter, FeedBackCallback callback1) {
        adapter = settingHttpAdapter;
        callback = callback1;
    }

    public boolean onCommonInterfaceError(Object entry, int resultCode, String description) {
        callback.feedbackFail();
        return true;
    }

    public void onEndTag(KXmlParser parser, String name) {
    }

    public void onGetResultCode(int resultCode) {
    }

    public void onInterfaceError(Object entry, KXmlParser parser, int resultCode, String description) {
        // Every error path, including XML parse errors, ends in feedbackFail.
        callback.feedbackFail();
    }

    public void onInterfaceSuccess(Object entry) {
        callback.feedbackSuccess();
    }

    public void onParseXmlError() {
        callback.feedbackFail();
    }

    public void onStartTag(KXmlParser parser, String name) {
    }
}
