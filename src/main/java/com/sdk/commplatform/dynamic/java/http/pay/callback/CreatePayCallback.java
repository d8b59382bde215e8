package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;

/** Outcome of creating a pay order. */
public interface CreatePayCallback extends IRequestCallBack {

    /** The order was created. */
    void createPaySuccess(CreatePayResultModel result);

    /** The order was refused; result carries the code and nonce, or is null for an unreadable reply. */
    void createPayFail(CreatePayResultModel result);
}
