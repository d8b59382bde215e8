package com.sdk.commplatform.dynamic.java.http;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * An adapter whose requests go to the portal's HTTPS address and whose replies are each read by
 * the handler newHandler makes for their action.
 */
public abstract class PortalHttpAdapter extends AbstractHttpAdapter {

    /** Sends form (a query string) or body to action on the portal's HTTPS address. */
    protected void send(String action, String form, byte[] body, IRequestCallBack callback) {
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), action, form, body, null, callback);
    }

    /** The form of token, appID and the auth token stored under the app's JNI directory. */
    protected static String authForm(String token, String appID) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&appID=").append(appID);
        param.append("&authToken=").append(JniUtilsWrapper
                .getAuthToken(PlatformTools.getJniDbDir(Commplatform.getInstance().getContext())));
        return param.toString();
    }

    /** The reader of a reply to action, or null where such a reply is not read. */
    protected abstract IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback);

    @Override
    protected void parseInterfaceRespXml(Object target, String path, Map params, byte[] content,
            IRequestCallBack callback) {
        Logger.d(getClass().getSimpleName(), "parseInterfaceRespXml actionName = " + path);
        IParseRespXmlCallBack handler = newHandler(path, callback);
        if (handler != null) {
            parseRespXml(target, content, handler);
        }
    }
}
