/*
 * Holds SQL text only; nothing here runs it. New tables and upgraded tables should end with the
 * same columns.
 */
package com.sdk.commplatform.dynamic.android.database;

/** Schema of RecordDataTableEx: the steps of carrier payments; CREATE_TABLE_STR is the version 6 form that the two ADD_COLUMN statements bring up to CREATE_FULL_TABLE_STR. */
public final class RecordDataInfoEx {
    /**
     * IF NOT EXISTS makes this a no-op when the table already exists.
     */
    public static final String CREATE_TABLE_STR =
            "CREATE TABLE IF NOT EXISTS RecordDataTableEx (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, beginTime TEXT, imsi TEXT, iccid TEXT, payResult TEXT, transactionId TEXT, callbackResult TEXT, dataResult TEXT, orderId TEXT, portalResult TEXT, sendMessageResult TEXT, southOrderId TEXT, threadSDKResult TEXT)";

    /**
     * SQLite rejects adding a column the table already has, so this runs only on a table that
     * lacks payMode.
     */
    public static final String ADD_COLUMN_PAYMODE =
            "ALTER TABLE RecordDataTableEx ADD COLUMN payMode TEXT";

    public static final String ADD_COLUMN_PROVIDERID =
            "ALTER TABLE RecordDataTableEx ADD COLUMN providerid TEXT";

    /**
     * Both ALTERs append at the end, so running payMode then providerid gives this same column
     * order.
     */
    public static final String CREATE_FULL_TABLE_STR =
            "CREATE TABLE IF NOT EXISTS RecordDataTableEx (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, beginTime TEXT, imsi TEXT, iccid TEXT, payResult TEXT, transactionId TEXT, callbackResult TEXT, dataResult TEXT, orderId TEXT, portalResult TEXT, sendMessageResult TEXT, southOrderId TEXT, threadSDKResult TEXT, payMode TEXT, providerid TEXT)";
}
