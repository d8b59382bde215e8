package com.sdk.commplatform.dynamic.java.http.pay.data;

/** An order as the order query answers it. */
public class PayOrderInfo {
    public String orderID;
    public int orderStatus;
}
