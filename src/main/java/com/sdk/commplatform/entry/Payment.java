package com.sdk.commplatform.entry;

/** A direct payment the game asks for: trade number, amount and currency. */
public class Payment {
    private String tradeNo;
    private double amount;
    private String currency;

    /** Returns the game's trade number. */
    public String getTradeNo() {
        return tradeNo;
    }

    /** Sets the game's trade number. */
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /** Returns the amount to pay. */
    public double getAmount() {
        return amount;
    }

    /** Sets the amount to pay. */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /** Returns the currency code of the amount. */
    public String getCurrency() {
        return currency;
    }

    /** Sets the currency code of the amount. */
    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
