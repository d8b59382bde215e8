package com.sdk.commplatform.dynamic.java.http.subscribe;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;

/** Maps the authSub reply; common codes go to the callback's own handler first. */
class SubscribeHttpAdapter$1 extends ReplyHandler<AuthSubscribe> {
    final SubscribeHttpAdapter adapter;

    SubscribeHttpAdapter$1(SubscribeHttpAdapter adapter, AuthSubscribe callback) {
        super(callback, false);
        this.adapter = adapter;
    }

    public void onInterfaceSuccess(Object target) {
        callback.AuthSuccess();
    }

    protected void fail(int code) {
        callback.AuthFail(code);
    }

    public void onParseXmlError() {
        callback.onCanceled(adapter);
    }
}
