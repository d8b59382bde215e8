package com.sdk.commplatform.dynamic.java.http.rptpayresult.data;

/** Pay-result report (sent as query parameters by RptPayResultHttpAdapter). */
public class RptPayResultModel {
    public String appID;
    public String secret;
    public String orderID;
    public String code;
}
