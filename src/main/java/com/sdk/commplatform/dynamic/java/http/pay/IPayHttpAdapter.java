package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtModel;

/** Pay requests. */
public interface IPayHttpAdapter {

    /** Queries an order; callback must be a CheckPaySuccessCallback. */
    void checkPaySuccess(String orderID, String token, String appID, IRequestCallBack callback);

    /** Direct pay; callback must be a DirectPayCallback. */
    void directPay(UnipayExtModel model, IRequestCallBack callback);

    /** Game-coin balance; callback must be a GetVirtualBalanceCallback. */
    void getVirtualBalance(String token, IRequestCallBack callback);

    /** SKU prices; callback must be a QuerySkuDetailCallback. */
    void querySkuDetail(String appID, String token, String country, String timeStamp, IRequestCallBack callback);

    /** Asks for an SMS verify code; callBack must be a SendSmsCallback. */
    void sendSms(String imsi, String msisdn, double amount, IRequestCallBack callBack);
}
