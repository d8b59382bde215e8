package com.sdk.commplatform.dynamic.java.http.subscribe;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Checks that the player's subscription to the game is valid. */
public class SubscribeHttpAdapter extends AbstractHttpAdapter {
    private static final String TAG = "SubscribeHttpAdapter";

    public static final String AUTH_SUB_ACTION = "/tpf/i/authSub.action";

    /** Asks whether token's player may play appID; callback must be an AuthSubscribe. */
    public void authSub(String token, String appID, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&appID=").append(appID);
        param.append("&authToken=").append(JniUtilsWrapper
                .getAuthToken(PlatformTools.getJniDbDir(Commplatform.getInstance().getContext())));
        Logger.d(TAG, "authSub appID = " + appID);
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), AUTH_SUB_ACTION, param.toString(), null,
                null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object target, String path, Map params, byte[] content,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + path);
        if (AUTH_SUB_ACTION.equals(path)) {
            parseRespXml(target, content, new SubscribeHttpAdapter$1(this, (AuthSubscribe) callback));
        }
    }
}
