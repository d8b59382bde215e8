package com.sdk.commplatform.entry;

/** The state of a payment as a query reports it: trade status, player, order id, amounts, currency, country, share, channel and note. */
public class PaymentState {
    String tradeStatus;
    String uin;
    String consumeStreamId;
    String chargeAmount;
    String chargeAmountIncVAT;
    String chargeAmountExclVAT;
    String currency;
    String country;
    String share;
    String payChannel;
    String note;

    /** Returns the tradeStatus. */
    public String getTradeStatus() {
        return tradeStatus;
    }

    /** Sets the tradeStatus. */
    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    /** Returns the uin. */
    public String getUin() {
        return uin;
    }

    /** Returns the consumeStreamId. */
    public String getConsumeStreamId() {
        return consumeStreamId;
    }

    /** Sets the consumeStreamId. */
    public void setConsumeStreamId(String consumeStreamId) {
        this.consumeStreamId = consumeStreamId;
    }

    /** Returns the chargeAmount. */
    public String getChargeAmount() {
        return chargeAmount;
    }

    /** Returns the chargeAmountIncVAT. */
    public String getChargeAmountIncVAT() {
        return chargeAmountIncVAT;
    }

    /** Returns the chargeAmountExclVAT. */
    public String getChargeAmountExclVAT() {
        return chargeAmountExclVAT;
    }

    /** Returns the currency. */
    public String getCurrency() {
        return currency;
    }

    /** Returns the country. */
    public String getCountry() {
        return country;
    }

    /** Returns the share. */
    public String getShare() {
        return share;
    }

    /** Returns the payChannel. */
    public String getPayChannel() {
        return payChannel;
    }

    /** Returns the note. */
    public String getNote() {
        return note;
    }
}
