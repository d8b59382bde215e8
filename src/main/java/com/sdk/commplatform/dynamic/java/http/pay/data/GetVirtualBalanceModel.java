package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Game-coin balance reply. */
public class GetVirtualBalanceModel {
    public int operResultCode = -1;
    public String operDesc;
    public String gameCoinBalance;
}
