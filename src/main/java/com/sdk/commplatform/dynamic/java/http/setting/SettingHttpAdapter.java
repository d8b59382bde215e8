package com.sdk.commplatform.dynamic.java.http.setting;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.setting.callback.FeedBackCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Sends the player's feedback. */
public class SettingHttpAdapter extends AbstractHttpAdapter {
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
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), FEEDBACK_ACTION, param.toString(), null,
                null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object target, String path, Map params, byte[] content,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + path);
        if (FEEDBACK_ACTION.equals(path)) {
            parseRespXml(target, content, new SettingHttpAdapter$1(this, (FeedBackCallback) callback));
        }
    }
}
