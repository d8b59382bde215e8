package com.sdk.commplatform.dynamic.java.http.authsub;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Subscription auth: online (authSubExt) and, after the SMS was sent, its query (queryAuthSubExt). */
public class AuthSubHttpAdapter extends AbstractHttpAdapter {
    private static final String TAG = "AuthSubHttpAdapter";

    public static final String AUTH_SUB_EXT_ACTION = "/tpf/i/authSubExt.action";
    public static final String QUERY_AUTH_SUB_EXT_ACTION = "/tpf/i/queryAuthSubExt.action";

    /** Authorises the subscription online; callback must be an AuthSubCallback. */
    public void authSubExt(String token, String appID, IRequestCallBack callback) {
        send(AUTH_SUB_EXT_ACTION, token, appID, callback);
    }

    /** Asks whether the SMS subscription went through; callback must be an AuthSubCallback. */
    public void queryAuthSubExt(String token, String appID, IRequestCallBack callback) {
        send(QUERY_AUTH_SUB_EXT_ACTION, token, appID, callback);
    }

    private void send(String path, String token, String appID, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&appID=").append(appID);
        param.append("&authToken=").append(JniUtilsWrapper
                .getAuthToken(PlatformTools.getJniDbDir(Commplatform.getInstance().getContext())));
        Logger.d(TAG, path + " appID = " + appID);
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), path, param.toString(), null, null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object target, String path, Map params, byte[] content,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + path);
        if (AUTH_SUB_EXT_ACTION.equals(path) || QUERY_AUTH_SUB_EXT_ACTION.equals(path)) {
            parseRespXml(target, content, new AuthSubHttpAdapter$1(this, (AuthSubCallback) callback));
        }
    }
}
