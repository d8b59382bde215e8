/*
 * Caches SkuDetail entries in PtInfoTable through UserDBUtils. cursorToServiceData maps one row to
 * an object, and insert maps an object back to the same six columns. queryByAppId reads every row
 * in _id order, and delete passes no where clause. Exceptions are logged and turned into return
 * codes or an empty list rather than being thrown.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.SkuDetail;

import java.util.ArrayList;

public class ServiceDataTableAdapter
{
    private static final String TAG = "ServiceDataTableAdapter";

    /**
     * Reads the current cursor row only and returns null for a null or empty cursor. The column
     * names must match the ones written by insert.
     */
    public static SkuDetail cursorToServiceData(Cursor cursor)
    {
        SkuDetail sku = null;
        if (cursor != null && cursor.getCount() > 0)
        {
            sku = new SkuDetail();
            sku.productId = cursor.getString(cursor
                    .getColumnIndex("productID"));
            sku.price = cursor.getString(cursor
                    .getColumnIndex("productPrice"));
            sku.price_amount = cursor.getDouble(cursor
                    .getColumnIndex("priceAmount"));
            sku.price_currency_code = cursor.getString(cursor
                    .getColumnIndex("priceCurCode"));
            sku.title = cursor.getString(cursor
                    .getColumnIndex("productTitle"));
            sku.description = cursor.getString(cursor
                    .getColumnIndex("productDescription"));

        }
        return sku;
    }

    /**
     * Returns -1 only when UserDBUtils.delete throws; otherwise it returns that call's result.
     */
    public static long delete(Context context)
    {
        Logger.d(TAG, "ServiceDataTableAdapter delete");
        long result = -1;
        try
        {
            result = UserDBUtils.delete(context,
                    "PtInfoTable", null, null);
        } catch (Exception e)
        {
            Logger.e(TAG, "e = " + e);
        }
        return result;
    }

    /**
     * Returns -1 for a null sku and 0 when the insert throws, so the two failures can be told
     * apart. Otherwise it returns the UserDBUtils.insert result.
     */
    public static long insert(Context context, SkuDetail sku)
    {
        Logger.d(TAG, "ServiceDataTableAdapter insert");
        long result = -1;
        if (sku == null)
        {
            return result;
        } else
        {
            try
            {
                ContentValues values = new ContentValues();
                values.put("productID", sku.productId);
                values.put("productPrice", sku.price);
                values.put("priceAmount", sku.price_amount);
                values.put("priceCurCode", sku.price_currency_code);
                values.put("productTitle", sku.title);
                values.put("productDescription", sku.description);
                result = UserDBUtils.insert(context,
                        "PtInfoTable", values);
            } catch (Exception e)
            {
                Logger.e(TAG, "e = " + e);
                result = 0;
            }
        }
        return result;
    }

    /**
     * Takes no app id and applies no filter, so it returns all rows in _id order. The list is
     * never null: it is empty when the table has no rows, the cursor is null or the query throws
     * early. If a failure happens mid-loop, it keeps the rows read so far.
     */
    public static ArrayList queryByAppId(Context context)
    {
        Logger.d(TAG, "ServiceDataTableAdapter queryByAppId");
        ArrayList<SkuDetail> allskuList = new ArrayList();
        Cursor cursor = null;

        try
        {
            cursor = UserDBUtils.query(context,
                    "PtInfoTable",
                    null, null, null,
                    null,
                    null, "_id");
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        SkuDetail sku = cursorToServiceData(cursor);
                        allskuList.add(sku);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e)
        {
            Logger.e(TAG, "e = " + e);
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return allskuList;
    }



}
