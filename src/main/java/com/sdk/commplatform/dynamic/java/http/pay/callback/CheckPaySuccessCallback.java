package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

/** Outcome of an order query. */
public interface CheckPaySuccessCallback extends IRequestCallBack {

    /** The order was found. */
    void checkPaySuccess(CheckPayResultModel result);

    /** The query failed. */
    void checkPayFail();
}
