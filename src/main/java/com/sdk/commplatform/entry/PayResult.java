package com.sdk.commplatform.entry;

/** The result of a payment handed to the game: trade status, player, order id, amounts, currency, country, share, channel and note. */
public class PayResult {
    private String tradeStatus;
    private String uin;
    private String consumeStreamId;
    private String chargeAmount;
    private String chargeAmountIncVAT;
    private String chargeAmountExclVAT;
    private String currency;
    private String country;
    private String share;
    private String payChannel;
    private String note;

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

    /** Sets the uin. */
    public void setUin(String uin) {
        this.uin = uin;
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

    /** Sets the chargeAmount. */
    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    /** Returns the chargeAmountIncVAT. */
    public String getChargeAmountIncVAT() {
        return chargeAmountIncVAT;
    }

    /** Sets the chargeAmountIncVAT. */
    public void setChargeAmountIncVAT(String chargeAmountIncVAT) {
        this.chargeAmountIncVAT = chargeAmountIncVAT;
    }

    /** Returns the chargeAmountExclVAT. */
    public String getChargeAmountExclVAT() {
        return chargeAmountExclVAT;
    }

    /** Sets the chargeAmountExclVAT. */
    public void setChargeAmountExclVAT(String chargeAmountExclVAT) {
        this.chargeAmountExclVAT = chargeAmountExclVAT;
    }

    /** Returns the currency. */
    public String getCurrency() {
        return currency;
    }

    /** Sets the currency. */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /** Returns the country. */
    public String getCountry() {
        return country;
    }

    /** Sets the country. */
    public void setCountry(String country) {
        this.country = country;
    }

    /** Returns the share. */
    public String getShare() {
        return share;
    }

    /** Sets the share. */
    public void setShare(String share) {
        this.share = share;
    }

    /** Returns the payChannel. */
    public String getPayChannel() {
        return payChannel;
    }

    /** Sets the payChannel. */
    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /** Returns the note. */
    public String getNote() {
        return note;
    }

    /** Sets the note. */
    public void setNote(String note) {
        this.note = note;
    }
}
