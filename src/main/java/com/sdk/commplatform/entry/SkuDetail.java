package com.sdk.commplatform.entry;

/** A product's price entry: id, price text, amount, currency, title and description. */
public class SkuDetail {
    public String productId;
    public String price;
    public double price_amount;
    public String price_currency_code;
    public String title;
    public String description;
}
