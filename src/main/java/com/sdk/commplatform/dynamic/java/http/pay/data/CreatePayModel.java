/*
 * Plain holder for the create-pay request. Every field is a String, amount included, and each
 * starts null until the caller sets it. The class does no checking or formatting of its own.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Create-pay request (sent as query parameters by PayHttpAdapter.createPayOrder). */
public class CreatePayModel {
    public String appID;
    public String token;
    public String secret;
    public String orderID;
    public String goodsID;
    public String goodsName;
    public String amount;
    public String desc;
    public String currency;
    public String note;
    public String thirdAppID;
    public String thirdAppName;
    public String thirdAppPkgname;
    public String notifyURL;
    public String simMsisdn;
    public String simCardStatus;
    public String providerID;
    public String iccid;
    public String southAppID;
}
