package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

/** Outcome of a direct pay request. */
public interface DirectPayCallback extends IRequestCallBack {

    /** Paid. */
    void directPaySuccess(UnipayExtResultModel result);

    /** Not paid. */
    void directPayFail();
}
