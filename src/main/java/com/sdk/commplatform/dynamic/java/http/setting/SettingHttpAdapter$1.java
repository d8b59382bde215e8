package com.sdk.commplatform.dynamic.java.http.setting;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.setting.callback.FeedBackCallback;

import org.kxml2.io.KXmlParser;

/**
 * Success is decided only by the result code: 0 reports feedbackSuccess and any other value
 * reports feedbackFail. onInterfaceSuccess adds nothing.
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
        if (resultCode == 0) {
            callback.feedbackSuccess();
            return;
        } else {
            callback.feedbackFail();
            return;
        }
    }

    public void onInterfaceError(Object entry, KXmlParser parser, int resultCode, String description) {
        // Every error path, including XML parse errors, ends in feedbackFail.
        callback.feedbackFail();
    }

    public void onInterfaceSuccess(Object entry) {
    }

    public void onParseXmlError() {
        callback.feedbackFail();
    }

    public void onStartTag(KXmlParser parser, String name) {
    }
}
