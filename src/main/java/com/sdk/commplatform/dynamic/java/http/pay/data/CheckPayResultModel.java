/*
 * Order query result; operResultCode starts at -1 and orderInfo is already allocated.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Order query reply. */
public class CheckPayResultModel {
    public int operResultCode = -1;
    public PayOrderInfo orderInfo = new PayOrderInfo();
}
