package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

/** Direct pay outcome handed to the confirm page. */
public interface DirectPayResultCallback {

    /** Paid. */
    void directPaySuccess(UnipayExtResultModel result);

    /** Not paid, with a code. */
    void directPayFail(int code);
}
