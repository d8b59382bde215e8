package com.sdk.commplatform.dynamic.android.database;

/** Schema of RecordDataTable2: operation records (trace and direct-pay); ALTER adds the record kind, name. */
public final class RecordDataInfo2 {
    public static final String CREATE_TABLE_STR =
            "CREATE TABLE IF NOT EXISTS RecordDataTable2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestramp TEXT, networkType TEXT, singleLength TEXT, webviewName TEXT, operationName TEXT, operationPeriod TEXT, operationResult TEXT)";

    public static final String ALTER =
            "ALTER TABLE RecordDataTable2 ADD COLUMN name TEXT";
}
