package com.sdk.commplatform.dynamic.android.database;

/** Schema of ExtSDKDataTable: the partner SDKs' ids and secrets; CREATE_TABLE_STR_ is the version 4 form that ALTER brings up to CREATE_TABLE_STR. */
public final class ExtSDKDataInfo {
    public static final String CREATE_TABLE_STR_ =
            "CREATE TABLE IF NOT EXISTS ExtSDKDataTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, providerId TEXT, appid TEXT, appSecret TEXT)";

    public static final String ALTER =
            "ALTER TABLE ExtSDKDataTable ADD COLUMN pid TEXT";

    public static final String CREATE_TABLE_STR =
            "CREATE TABLE IF NOT EXISTS ExtSDKDataTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, providerId TEXT, appid TEXT, appSecret TEXT, pid TEXT)";
}
