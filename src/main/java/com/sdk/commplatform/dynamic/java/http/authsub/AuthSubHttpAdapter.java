package com.sdk.commplatform.dynamic.java.http.authsub;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.PortalHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Subscription auth: online (authSubExt) and, after the SMS was sent, its query (queryAuthSubExt). */
public class AuthSubHttpAdapter extends PortalHttpAdapter {
    private static final String TAG = "AuthSubHttpAdapter";

    public static final String AUTH_SUB_EXT_ACTION = "/tpf/i/authSubExt.action";
    public static final String QUERY_AUTH_SUB_EXT_ACTION = "/tpf/i/queryAuthSubExt.action";

    /** Authorises the subscription online; callback must be an AuthSubCallback. */
    public void authSubExt(String token, String appID, IRequestCallBack callback) {
        sendAuth(AUTH_SUB_EXT_ACTION, token, appID, callback);
    }

    /** Asks whether the SMS subscription went through; callback must be an AuthSubCallback. */
    public void queryAuthSubExt(String token, String appID, IRequestCallBack callback) {
        sendAuth(QUERY_AUTH_SUB_EXT_ACTION, token, appID, callback);
    }

    private void sendAuth(String path, String token, String appID, IRequestCallBack callback) {
        String form = authForm(token, appID);
        Logger.d(TAG, path + " appID = " + appID);
        send(path, form, null, callback);
    }

    @Override
    protected IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback) {
        return AUTH_SUB_EXT_ACTION.equals(action) || QUERY_AUTH_SUB_EXT_ACTION.equals(action)
                ? new AuthSubReplyHandler(this, (AuthSubCallback) callback) : null;
    }

    /**
     * Reads expires and operDesc of a subscription auth reply. Every error code, common ones such as
     * 9995 included, goes to authSubFailed with the server's message.
     */
    static class AuthSubReplyHandler extends ReplyHandler<AuthSubCallback> {
        final AuthSubHttpAdapter adapter;
        String expires;
        String operDesc;

        AuthSubReplyHandler(AuthSubHttpAdapter adapter, AuthSubCallback callback) {
            super(callback, true);
            this.adapter = adapter;
        }

        public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
            if ("expires".equals(name)) {
                expires = parser.nextText();
            } else if ("operDesc".equals(name)) {
                operDesc = parser.nextText();
            }
        }

        public void onInterfaceSuccess(Object target) {
            callback.authSubSuccess(expires);
        }

        protected void fail(int code) {
            callback.authSubFailed(code, operDesc);
        }

        public void onParseXmlError() {
            callback.onCanceled(adapter);
        }
    }
}
