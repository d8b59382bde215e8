package com.sdk.commplatform.entry;

/** The order handed back after a carrier payment: the platform's and the payment's ids. */
public class OrderInfo {
    public String ConsumeStreamId;
    public String PayOrderID;
}
