/*
 * Records the steps of each order as rows of the "RecordDataExTable" table, "RecordDataTableEx",
 * through UserDBUtils, and reads them back as RecordModelEx objects. insert copies the model's
 * fields into columns, and readRecordModelEx maps the current cursor row back into a model. Rows
 * are tied together only by orderId, and an order counts as full once it has a type "1" row.
 * deleteUnFullRecordByOrderId joins a grouped orderId query, isFullRecord and deleteByOrderId to
 * prune orders that are not full. Each query closes its cursor in finally, and exceptions are
 * logged rather than thrown.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModelEx;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;

public class RecordDataExTableAdapter {
    private static final String logTag = "RecordDataExTableAdapter";

    /**
     * Maps only the row the cursor is on, so the caller must position it first with moveToFirst or
     * moveToNext. The getCount check guards only a null or empty cursor, not the position. Every
     * column is looked up by name, so the cursor must select all of them; the null projections in
     * queryAll and queryAllRecordByOrderId do this.
     */
    private static RecordModelEx readRecordModelEx(Cursor cursor) {
        if (cursor == null || cursor.getCount() <= 0) {
            return null;
        }
        RecordModelEx record = new RecordModelEx();
        record.setId(cursor.getString(cursor.getColumnIndex("_id")));
        record.setType(cursor.getString(cursor.getColumnIndex("type")));
        record.setBeginTime(cursor.getString(cursor.getColumnIndex("beginTime")));
        record.setImsi(cursor.getString(cursor.getColumnIndex("imsi")));
        record.setIccid(cursor.getString(cursor.getColumnIndex("iccid")));

        record.setPayResult(cursor.getString(cursor.getColumnIndex("payResult")));
        record.setTransactionId(cursor.getString(cursor.getColumnIndex("transactionId")));
        record.setCallbackResult(cursor.getString(cursor.getColumnIndex("callbackResult")));
        record.setDataResult(cursor.getString(cursor.getColumnIndex("dataResult")));
        // Only type "1" records keep their order id when read back
        if ("1".equals(record.getType())) {
            record.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
        } else {
            record.setOrderId("");
        }
        record.setPortalResult(cursor.getString(cursor.getColumnIndex("portalResult")));
        record.setSendMessageResult(cursor.getString(cursor.getColumnIndex("sendMessageResult")));
        record.setSouthOrderId(cursor.getString(cursor.getColumnIndex("southOrderId")));
        record.setThreadSDKResult(cursor.getString(cursor.getColumnIndex("threadSDKResult")));
        record.setPayMode(cursor.getString(cursor.getColumnIndex("payMode")));
        record.setProviderid(cursor.getString(cursor.getColumnIndex("providerid")));

        return record;
    }

    /**
     * A null where clause and null args delete every row of the table, and the result of
     * UserDBUtils.delete is passed straight back.
     */
    public static long delete(Context context) {
        Logger.d(logTag, "delete");
        return UserDBUtils.delete(context, "RecordDataTableEx", null, null);
    }

    /**
     * Removes at most the one row whose _id matches.
     */
    public static long deleteById(Context context, String id) {
        return UserDBUtils.delete(context, "RecordDataTableEx", "_id = ?", new String[]{id});
    }

    /**
     * Deletes every row of any type carrying this orderId, so all of an order's steps go together.
     * The initial -1 is always replaced by the delete result.
     */
    public static long deleteByOrderId(Context context, String orderId) {
        long result = -1;
        Logger.d(logTag, "deleteByOrderId");
        result = UserDBUtils.delete(context, "RecordDataTableEx", "orderId = ?", new String[]{orderId});
        return result;
    }

    // Removes the records of every order that has no type "1" record
    public static void deleteUnFullRecordByOrderId(Context context) {
        Logger.d(logTag, "deleteUnFullRecordByOrderId");
        String orderId;
        Cursor cursor = null;
        try {
            // Grouping by orderId gives one cursor row per distinct order in _id order. For each
            // one, isFullRecord runs its own query and deleteByOrderId deletes while this cursor
            // stays open. An exception ends the loop, and the orders not yet visited are kept.
            cursor = UserDBUtils.query(context, "RecordDataTableEx",
                    new String[]{"orderId"}, null, null, "orderId", null, "_id");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                    if (!isFullRecord(context, orderId)) {
                        deleteByOrderId(context, orderId);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.e(logTag, "e = ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The values hold every model field except the id, so _id is never taken from the record. A
     * null record returns -1 without touching the database, although it is still logged as "null"
     * first.
     */
    public static long insert(Context context, RecordModelEx record) {
        Logger.d(logTag, "insert record:" + record);
        long result = -1;
        if (record == null) {
            return result;
        }
        ContentValues initialValues = new ContentValues();
        initialValues.put("type", record.getType());
        initialValues.put("beginTime", record.getBeginTime());
        initialValues.put("imsi", record.getImsi());
        initialValues.put("iccid", record.getIccid());

        initialValues.put("payResult", record.getPayResult());
        initialValues.put("transactionId", record.getTransactionId());
        initialValues.put("callbackResult", record.getCallbackResult());
        initialValues.put("dataResult", record.getDataResult());
        initialValues.put("orderId", record.getOrderId());
        initialValues.put("portalResult", record.getPortalResult());
        initialValues.put("sendMessageResult", record.getSendMessageResult());
        initialValues.put("southOrderId", record.getSouthOrderId());
        initialValues.put("threadSDKResult", record.getThreadSDKResult());
        initialValues.put("payMode", record.getPayMode());
        initialValues.put("providerid", record.getProviderid());
        result = UserDBUtils.insert(context, "RecordDataTableEx", initialValues);
        return result;
    }

    /**
     * Returns true when at least one type "1" row exists for the order. A null or empty cursor or
     * an exception gives false. For example, an order with only type "2" and "5" rows is not full.
     */
    public static boolean isFullRecord(Context context, String orderId) {
        Logger.d(logTag, "isFullRecord");
        Cursor cursor = null;
        try {
            cursor = UserDBUtils.query(context, "RecordDataTableEx",
                    new String[]{"orderId"}, "type = ? and orderId = ? ",
                    new String[]{"1", orderId}, null, null, "_id");
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.e(logTag, "e = ", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a raw ArrayList of RecordModelEx in _id order, or null when the table is empty. If
     * an exception is thrown partway through the loop, the list is already created, so the rows
     * read before the failure are returned.
     */
    public static ArrayList queryAll(Context context) {
        Cursor cursor = null;
        ArrayList results = null;
        try {
            cursor = UserDBUtils.query(context, "RecordDataTableEx", null, null, null, null, null, "_id");
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            results = new ArrayList<RecordModelEx>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                results.add(readRecordModelEx(cursor));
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
     * Returns each distinct orderId that has a type "b" or "c" row. For example, rows (b, A), (c,
     * A) and (b, B) give [A, B]. It returns null when no such row exists.
     */
    public static ArrayList queryAllOrderId(Context context) {
        Logger.d(logTag, "queryAllOrderId");
        Cursor cursor = null;
        ArrayList results = null;
        try {
            cursor = UserDBUtils.query(context, "RecordDataTableEx",
                    new String[]{"orderId"}, "type = ? or type = ? ",
                    new String[]{"b", "c"}, "orderId", null, "_id");
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            results = new ArrayList<String>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                results.add(cursor.getString(cursor.getColumnIndex("orderId")));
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
     * Returns all rows of one order in _id order, or null if there are none. Because of the type
     * check in readRecordModelEx, only the type "1" entries come back with their orderId filled
     * in.
     */
    public static ArrayList queryAllRecordByOrderId(Context context, String orderId) {
        Logger.d(logTag, "queryAllRecordByOrderId");
        Cursor cursor = null;
        ArrayList results = null;
        try {
            cursor = UserDBUtils.query(context, "RecordDataTableEx", null, "orderId = ?",
                    new String[]{orderId}, null, null, "_id");
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            results = new ArrayList<RecordModelEx>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                results.add(readRecordModelEx(cursor));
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
     * Returns the threadSDKResult of the first type "6" row of the order by _id. It returns ""
     * when no row exists or the query fails, and null if that column is null in the row.
     */
    public static String queryThreadSDKResult(Context context, String orderId) {
        Logger.d(logTag, "queryThreadSDKResult");
        Cursor cursor = null;
        // Starting at "" is what makes the no-row case return "".
        String result = "";
        try {
            cursor = UserDBUtils.query(context, "RecordDataTableEx",
                    new String[]{"threadSDKResult"}, "type = ? and orderId = ?",
                    new String[]{"6", orderId}, null, null, "_id");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex("threadSDKResult"));
            }
        } catch (Exception e) {
            Logger.e(logTag, "e = ", e);
            result = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
