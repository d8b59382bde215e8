package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Direct pay reply. */
public class UnipayExtResultModel {
    public int operResultCode = -1;
    public String operDesc;
    public String orderID;
}
