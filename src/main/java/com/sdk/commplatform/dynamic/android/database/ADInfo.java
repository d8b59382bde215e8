package com.sdk.commplatform.dynamic.android.database;

/** Schema of AdTable: the pause (adType 1) and exit (adType 2) page ads and their downloaded pictures. */
public final class ADInfo {
    public static final String CREATE_TABLE_STR =
            "CREATE TABLE IF NOT EXISTS AdTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, _order INTEGER, picUrl TEXT, link TEXT, adType INTEGER, linkType INTEGER, filePath TEXT)";
}
