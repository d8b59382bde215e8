package com.sdk.commplatform.dynamic.android.database;

/** Schema of ActiveRecordTable: counted operation results waiting for upload. */
public final class ActiveRecordInfo {
    public static final String CREATE_TABLE_STR =
            "CREATE TABLE IF NOT EXISTS ActiveRecordTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, oprID TEXT, resultCode TEXT, delay INTEGER, count INTEGER, updateTime TEXT)";
}
