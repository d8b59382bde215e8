package com.sdk.commplatform.dynamic.java.http.setting.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of sending feedback. */
public interface FeedBackCallback extends IRequestCallBack {

    /** Taken. */
    void feedbackSuccess();

    /** Not taken. */
    void feedbackFail();
}
