/*
 * Balance reply; gameCoinBalance is kept as text beside the inherited code and message.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Game-coin balance reply. */
public class GetVirtualBalanceModel extends PayReplyModel {
    public String gameCoinBalance;
}
