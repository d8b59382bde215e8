/*
 * Direct pay result; orderID sits beside the inherited code and message.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Direct pay reply. */
public class UnipayExtResultModel extends PayReplyModel {
    public String orderID;
}
