package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Reads and writes gamesdk.db through one shared UserDBOpenHelper. Every call holds the class
 * lock, so the UI, timer and HTTP threads that call it take turns. Write failures are logged and
 * reported as -1 (insert) or 0 (update, delete); a failed query returns null.
 */
public final class UserDBUtils {
    private static final String TAG = "UserDBUtils";
    private static UserDBOpenHelper helper;
    private static Context helperContext;

    private UserDBUtils() {
    }

    /** Returns the database, opening the helper on first use or for another application. */
    private static SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper == null || helperContext != app) {
            if (helper != null) {
                helper.close();
            }
            helper = new UserDBOpenHelper(app);
            helperContext = app;
        }
        return helper.getWritableDatabase();
    }

    /** Inserts a row into table; returns its row id, or -1 on failure. */
    public static synchronized long insert(Context context, String table, ContentValues values) {
        try {
            return db(context).insert(table, null, values);
        } catch (Exception e) {
            Logger.e(TAG, "insert " + table + " failed", e);
            return -1;
        }
    }

    /** Updates the rows of table that match where; returns how many changed. */
    public static synchronized int update(Context context, String table, ContentValues values,
            String where, String[] args) {
        try {
            return db(context).update(table, values, where, args);
        } catch (Exception e) {
            Logger.e(TAG, "update " + table + " failed", e);
            return 0;
        }
    }

    /** Deletes the rows of table that match where (all rows when null); returns how many. */
    public static synchronized int delete(Context context, String table, String where, String[] args) {
        try {
            return db(context).delete(table, where, args);
        } catch (Exception e) {
            Logger.e(TAG, "delete " + table + " failed", e);
            return 0;
        }
    }

    /** Queries table as SQLiteDatabase.query does; the caller closes the cursor. */
    public static synchronized Cursor query(Context context, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        try {
            return db(context).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            Logger.e(TAG, "query " + table + " failed", e);
            return null;
        }
    }
}
