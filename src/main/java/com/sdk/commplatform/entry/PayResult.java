package com.sdk.commplatform.entry;

/** The result of a payment handed to the game: the items of a PaymentState, all of them settable. */
public class PayResult extends PaymentState {
    /** Sets the uin. */
    public void setUin(String uin) {
        this.uin = uin;
    }

    /** Sets the chargeAmount. */
    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    /** Sets the chargeAmountIncVAT. */
    public void setChargeAmountIncVAT(String chargeAmountIncVAT) {
        this.chargeAmountIncVAT = chargeAmountIncVAT;
    }

    /** Sets the chargeAmountExclVAT. */
    public void setChargeAmountExclVAT(String chargeAmountExclVAT) {
        this.chargeAmountExclVAT = chargeAmountExclVAT;
    }

    /** Sets the currency. */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /** Sets the country. */
    public void setCountry(String country) {
        this.country = country;
    }

    /** Sets the share. */
    public void setShare(String share) {
        this.share = share;
    }

    /** Sets the payChannel. */
    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /** Sets the note. */
    public void setNote(String note) {
        this.note = note;
    }
}
