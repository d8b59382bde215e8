package com.sdk.commplatform.dynamic.android.database;

/** Schema of PtInfoTable: the product prices (SKU details). */
public final class ServiceDataInfo {
    public static final String CREATE_SKU_TABLE =
            "CREATE TABLE IF NOT EXISTS PtInfoTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, productID TEXT, productPrice TEXT, priceAmount REAL, priceCurCode TEXT, productTitle TEXT, productDescription TEXT)";
}
