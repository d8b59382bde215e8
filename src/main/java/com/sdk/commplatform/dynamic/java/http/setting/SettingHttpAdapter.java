/*
 * Sends player feedback as a query string of token, the stored init appID and URL-encoded content.
 * FeedbackReplyHandler, which implements IParseRespXmlCallBack directly, maps the reply. It
 * ignores all tags and result codes, turns each error path into feedbackFail and turns success
 * into feedbackSuccess.
 */
package com.sdk.commplatform.dynamic.java.http.setting;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.PortalHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.setting.callback.FeedBackCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kxml2.io.KXmlParser;

/** Sends the player's feedback. */
public class SettingHttpAdapter extends PortalHttpAdapter {
    private static final String TAG = "SettingHttpAdapter";

    public static final String FEEDBACK_ACTION = "/tpf/i/feedback.action";

    /** Sends content (URL-encoded as UTF-8) for token; callback must be a FeedBackCallback. */
    public void feedback(String token, String content, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        // appID is not a parameter; it is read each call from the value saved at init in shared
        // preferences.
        param.append("&appID=").append(
                SDKSharePreference.getInitAppID(Commplatform.getInstance().getContext()));
        try {
            // The "&content=" append runs before encode, so a failed encoding would still send an
            // empty content value. UTF-8 is always supported, so the catch only meets the checked
            // exception.
            param.append("&content=").append(URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "feedback encode", e);
        }
        Logger.d(TAG, "feedback");
        send(FEEDBACK_ACTION, param.toString(), null, callback);
    }

    @Override
    protected IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback) {
        // The cast throws ClassCastException if the callback is not a FeedBackCallback; any other
        // action gets null.
        return FEEDBACK_ACTION.equals(action)
                ? new FeedbackReplyHandler(this, (FeedBackCallback) callback) : null;
    }

    /**
     * Reports feedbackSuccess when the reply's code is 0 and feedbackFail once on any error.
     */
    static class FeedbackReplyHandler implements IParseRespXmlCallBack {

        final SettingHttpAdapter adapter;
        final FeedBackCallback callback;

        FeedbackReplyHandler(SettingHttpAdapter adapter, FeedBackCallback callback) {
            this.adapter = adapter;
            this.callback = callback;
        }

        /**
         * Common errors also end in feedbackFail, so the caller hears of them only once, through
         * this handler.
         */
        public boolean onCommonInterfaceError(Object entry, int resultCode, String description) {
            callback.feedbackFail();
            return true;
        }

        public void onEndTag(KXmlParser parser, String name) {
        }

        /**
         * The code is not read here; the outcome arrives through onInterfaceSuccess and the error
         * methods.
         */
        public void onGetResultCode(int resultCode) {
        }

        public void onInterfaceError(Object entry, KXmlParser parser, int resultCode, String description) {
            // Every error path, including XML parse errors, ends in feedbackFail.
            callback.feedbackFail();
        }

        public void onInterfaceSuccess(Object entry) {
            callback.feedbackSuccess();
        }

        /**
         * A reply that cannot be parsed counts as a failed send.
         */
        public void onParseXmlError() {
            callback.feedbackFail();
        }

        public void onStartTag(KXmlParser parser, String name) {
        }
    }
}
