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

/** Sends the player's feedback. */
public class SettingHttpAdapter extends PortalHttpAdapter {
    private static final String TAG = "SettingHttpAdapter";

    public static final String FEEDBACK_ACTION = "/tpf/i/feedback.action";

    /** Sends content (URL-encoded as UTF-8) for token; callback must be a FeedBackCallback. */
    public void feedback(String token, String content, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&appID=").append(
                SDKSharePreference.getInitAppID(Commplatform.getInstance().getContext()));
        try {
            param.append("&content=").append(URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "feedback encode", e);
        }
        Logger.d(TAG, "feedback");
        send(FEEDBACK_ACTION, param.toString(), null, callback);
    }

    @Override
    protected IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback) {
        return FEEDBACK_ACTION.equals(action)
                ? new SettingHttpAdapter$1(this, (FeedBackCallback) callback) : null;
    }
}
