/*
 * Sends the subscription check for a token and appID as a form built by authForm, and maps the
 * reply with AuthSubscribeReplyHandler. Success calls AuthSuccess and a failure passes its code to
 * AuthFail. An unreadable reply calls onCanceled with the adapter instead.
 */
package com.sdk.commplatform.dynamic.java.http.subscribe;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.PortalHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Checks that the player's subscription to the game is valid. */
public class SubscribeHttpAdapter extends PortalHttpAdapter {
    private static final String TAG = "SubscribeHttpAdapter";

    public static final String AUTH_SUB_ACTION = "/tpf/i/authSub.action";

    /** Asks whether token's player may play appID; callback must be an AuthSubscribe. */
    public void authSub(String token, String appID, IRequestCallBack callback) {
        String form = authForm(token, appID);
        Logger.d(TAG, "authSub appID = " + appID);
        send(AUTH_SUB_ACTION, form, null, callback);
    }

    @Override
    protected IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback) {
        // The cast throws ClassCastException if the callback is not an AuthSubscribe; any other
        // action gets null.
        return AUTH_SUB_ACTION.equals(action) ? new AuthSubscribeReplyHandler(this, (AuthSubscribe) callback) : null;
    }

    /** Maps the authSub reply; common codes go to the callback's own handler first. */
    static class AuthSubscribeReplyHandler extends ReplyHandler<AuthSubscribe> {
        /**
         * Kept only so onParseXmlError can hand the adapter to onCanceled.
         */
        final SubscribeHttpAdapter adapter;

        AuthSubscribeReplyHandler(SubscribeHttpAdapter adapter, AuthSubscribe callback) {
            super(callback, false);
            this.adapter = adapter;
        }

        public void onInterfaceSuccess(Object target) {
            callback.AuthSuccess();
        }

        protected void fail(int code) {
            callback.AuthFail(code);
        }

        /**
         * An unreadable reply counts as a cancel, so the caller sees neither AuthSuccess nor
         * AuthFail for it.
         */
        public void onParseXmlError() {
            callback.onCanceled(adapter);
        }
    }
}
