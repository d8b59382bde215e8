package com.sdk.commplatform.dynamic.java.http.vip.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of a VIP unsubscribe. */
public interface UnsubVipCallback extends IRequestCallBack {

    /** Unsubscribed. */
    void unsubVipSuccess();

    /** Not unsubscribed. */
    void unsubVipFailed();

    /** Was already unsubscribed. */
    void unsubVipRepeat();
}
