package com.sdk.commplatform.entry;

/** Asks for the state of one payment, by its trade number. */
public class QueryPayment {
    private String tradeNo;

    /** Returns the trade number asked about. */
    public String getTradeNo() {
        return tradeNo;
    }

    /** Sets the trade number asked about. */
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
