package com.sdk.commplatform.entry;

/** An order the game asks the SDK to pay: its serial (order id), unit price and count. */
public class BuyInfo {
    private String serial;
    private double productPrice;
    private int count;

    /** Returns the game's order id. */
    public String getSerial() {
        return serial;
    }

    /** Sets the game's order id. */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /** Returns the price of one item. */
    public double getProductPrice() {
        return productPrice;
    }

    /** Sets the price of one item. */
    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /** Returns how many items are bought. */
    public int getCount() {
        return count;
    }

    /** Sets how many items are bought. */
    public void setCount(int count) {
        this.count = count;
    }
}
