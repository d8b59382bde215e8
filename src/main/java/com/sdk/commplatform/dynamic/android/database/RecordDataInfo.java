package com.sdk.commplatform.dynamic.android.database;

/** Schema of RecordDataTable: the spans of time the game ran in the foreground. */
public final class RecordDataInfo {
    public static final String CREATE_TABLE_STR =
            "CREATE TABLE IF NOT EXISTS RecordDataTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, begin TEXT, end TEXT, nextDay TEXT)";
}
