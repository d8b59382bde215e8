/*
 * Stores and reads rows of the "RecordDataTable2" table, each describing an operation with its
 * time, network type, length, webview name, period and result, through UserDBUtils. insert writes
 * the model's fields plus a name, and readRecordModel2 turns the current cursor row back into a
 * RecordModel2. The name column is the key for deleteByName and queryRecordData2ByName. The list
 * queries close their cursor in finally, return null when nothing matches, and log exceptions
 * instead of throwing them.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel2;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;

public class RecordDataTable2Adapter {
    private static final String logTag = "RecordDataTable2Adapter";

    /**
     * Reads only the current row, so the caller positions the cursor first. The name column is not
     * copied, so models built here never get their name from the row. The column is spelled
     * "timestramp" both here and in insert, so the two must change together.
     */
    private static RecordModel2 readRecordModel2(Cursor cursor) {
        if (cursor == null || cursor.getCount() <= 0) {
            return null;
        }
        RecordModel2 model = new RecordModel2();
        model.id = cursor.getString(cursor.getColumnIndex("_id"));
        model.timeStramp = cursor.getString(cursor.getColumnIndex("timestramp"));
        model.networkType = cursor.getString(cursor.getColumnIndex("networkType"));
        model.singleLength = cursor.getString(cursor.getColumnIndex("singleLength"));
        model.webviewName = cursor.getString(cursor.getColumnIndex("webviewName"));
        model.operationName = cursor.getString(cursor.getColumnIndex("operationName"));
        model.operationPeriod = cursor.getString(cursor.getColumnIndex("operationPeriod"));
        model.operationResult = cursor.getString(cursor.getColumnIndex("operationResult"));

        return model;
    }

    /**
     * A null where clause deletes every row of the table.
     */
    public static long delete(Context context) {
        Logger.d(logTag, "delete");
        return UserDBUtils.delete(context, "RecordDataTable2", null, null);
    }

    /**
     * Deletes every row with this name, not just one.
     */
    public static long deleteByName(Context context, String name) {
        Logger.d(logTag, "delete");
        return UserDBUtils.delete(context, "RecordDataTable2", "name = ?", new String[]{name});
    }

    public static long deleteById(Context context, String id) {
        return UserDBUtils.delete(context, "RecordDataTable2", "_id = ?", new String[]{id});
    }

    /**
     * Returns -1 for a null record. Otherwise it returns UserDBUtils.insert's result, and _id is
     * never supplied from the model. The name is stored even though the log line above does not
     * show it.
     */
    public static long insert(Context context, RecordModel2 record) {
        if (record == null) {
            return -1;
        }
        Logger.d(logTag, "record = " + record.timeStramp + " | "
                + record.networkType + " | "
                + record.singleLength + " | "
                + record.webviewName + " | "
                + record.operationName + " | "
                + record.operationPeriod + " | "
                + record.operationResult
        );
        ContentValues initialValues = new ContentValues();

        initialValues.put("timestramp", record.timeStramp);
        initialValues.put("networkType", record.networkType);
        initialValues.put("singleLength", record.singleLength);
        initialValues.put("webviewName", record.webviewName);
        initialValues.put("operationName", record.operationName);
        initialValues.put("operationPeriod", record.operationPeriod);
        initialValues.put("operationResult", record.operationResult);
        initialValues.put("name", record.name);

        return UserDBUtils.insert(context, "RecordDataTable2", initialValues);
    }

    /**
     * Returns a raw list of RecordModel2 in _id order, or null when the table is empty. After an
     * exception in the loop it returns the models read so far.
     */
    public static ArrayList queryRecordData2(Context context) {
        Cursor cursor = null;
        ArrayList<RecordModel2> results = null;
        try {
            cursor = UserDBUtils.query(context, "RecordDataTable2", null, null, null, null, null, "_id");
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            results = new ArrayList<RecordModel2>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                results.add(readRecordModel2(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.e(logTag, "e = ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Works like queryRecordData2 but only for rows whose name matches, so an unknown name gives
     * null.
     */
    public static ArrayList queryRecordData2ByName(Context context, String name) {
        Cursor cursor = null;
        ArrayList<RecordModel2> results = null;
        try {
            cursor = UserDBUtils.query(context, "RecordDataTable2", null, "name = ?", new String[]{name}, null, null, "_id");
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            results = new ArrayList<RecordModel2>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                results.add(readRecordModel2(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.e(logTag, "e = ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }
}
