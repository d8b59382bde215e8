package com.sdk.commplatform.dynamic.java.http.pay.data;

/** Create-pay reply; nonce and thirdParam are hex of AES-encrypted text. */
public class CreatePayResultModel {
    public int operResultCode = -1;
    public String nonce;
    public String thirdParam;
    public String cpParam;
}
