/*
 * Stores and reads rows of RecordDataTable through static UserDBUtils calls, mapping the begin,
 * end and nextDay columns to and from RecordModel. Each query method orders rows by _id, converts
 * them with cursorToRecordModel and closes the cursor in a finally block. The query methods and
 * update log exceptions rather than throwing, so query methods return null on failure. No state is
 * kept between calls, so the methods can be called in any order.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;

public class RecordDataTableAdapter
{

    private static final String TAG = "RecordDataTableAdapter";

    /**
     * Reads only the row the cursor currently points at, so callers must position it first. It
     * returns null for a null or empty cursor, which is how getLastRecord yields null for an empty
     * table.
     */
    private static RecordModel cursorToRecordModel(Cursor cursor)
    {
        RecordModel recordModel = null;
        if (cursor != null && cursor.getCount() > 0)
        {
            recordModel = new RecordModel();
            recordModel.beginTime = cursor.getString(cursor
                    .getColumnIndex("begin"));
            recordModel.endTime = cursor.getString(cursor
                    .getColumnIndex("end"));
            recordModel.nextDay = cursor.getString(cursor
                    .getColumnIndex("nextDay"));
        }

        return recordModel;
    }

    /**
     * Passes no where clause, so the call targets every row of the table. The result is whatever
     * UserDBUtils.delete returns, and exceptions are not caught here.
     */
    public static long delete(Context context)
    {
        Logger.d(TAG, "delete");
        long result = UserDBUtils.delete(context,
                "RecordDataTable", null, null);

        return result;
    }

    /**
     * Returns the distinct nextDay values in order of first appearance by _id; for example, rows
     * with nextDay A, B, A give [A, B]. It returns null, not an empty list, when the table is
     * empty or the query throws.
     */
    public static ArrayList getDays(Context context)
    {
        ArrayList allrecordList = null;
        Cursor cursor = null;
        try
        {
            cursor = UserDBUtils.query(context,
                    "RecordDataTable",
                    null, null, null, null,
                    null, "_id");
            if (cursor != null && cursor.getCount() > 0)
            {
                allrecordList = new ArrayList();
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    RecordModel model = cursorToRecordModel(cursor);
                    // contains scans the whole list, so removing duplicates costs one linear check
                    // per row.
                    if (!allrecordList.contains(model.nextDay))
                    {
                        allrecordList.add(model.nextDay);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e)
        {
            Logger.e(TAG, "e = ", e);
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return allrecordList;
    }

    public static RecordModel getLastRecord(Context context)
    {
        RecordModel recordModel = null;
        Cursor cursor = null;
        try
        {
            cursor = UserDBUtils.query(context,
                    "RecordDataTable",
                    null, null, null, null,
                    null, "_id");
            // A null cursor makes this throw, and the catch turns that into a null result. On an
            // empty cursor, moveToLast fails and cursorToRecordModel returns null.
            cursor.moveToLast();
            recordModel = cursorToRecordModel(cursor);
        } catch (Exception e)
        {
            Logger.e(TAG, "e = ", e);
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return recordModel;
    }

    public static long insert(Context context, RecordModel model)
    {
        long result = -1;
        Logger.d(TAG, "insert record:" + model);
        // A result of -1 means nothing was inserted because the model was null.
        if (model == null)
        {
            return result;
        } else
        {
            ContentValues values = new ContentValues();
            values.put("begin", model.beginTime);
            values.put("end", model.endTime);
            values.put("nextDay", model.nextDay);
            result = UserDBUtils.insert(context,
                    "RecordDataTable", values);
        }
        return result;
    }

    /**
     * Returns every row whose nextDay equals the argument, in _id order, or null when none match
     * or the query throws.
     */
    public static ArrayList queryByNextDay(Context context, String nextday)
    {
        ArrayList allrecordList = null;
        Cursor cursor = null;
        try
        {
            cursor = UserDBUtils.query(context,
                    "RecordDataTable",
                    null, "nextDay = ?",
                    new String[]
                            { nextday }, null, null, "_id");
            if (cursor != null && cursor.getCount() > 0)
            {
                allrecordList = new ArrayList();
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    RecordModel model = cursorToRecordModel(cursor);
                    allrecordList.add(model);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e)
        {
            Logger.e(TAG, "e = ", e);
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return allrecordList;
    }

    /**
     * Sets the end column on rows whose stored end equals model.beginTime. When endTime is null,
     * no column is put into values. It returns -1 for a null model or when the update throws, and
     * otherwise the UserDBUtils.update result.
     */
    public static int update(Context context, RecordModel model)
    {
        int result = -1;
        if (model == null)
        {
            return result;
        }
        Logger.d(TAG, "update record:" + model);
        try
        {
            ContentValues values = new ContentValues();
            if (model.endTime != null)
            {
                values.put("end", model.endTime);
            }
            result = UserDBUtils.update(context,
                    "RecordDataTable", values,
                    "end = ?",
                    new String[]
                            { model.beginTime });
        } catch (Exception e)
        {
            Logger.e(TAG, "e = ", e);
        }

        return result;
    }
}
