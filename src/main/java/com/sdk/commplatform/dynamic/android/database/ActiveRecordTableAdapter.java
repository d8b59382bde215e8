/*
 * Stores per-operation statistics rows in ActiveRecordTable through UserDBUtils, mapping
 * OprStaticsModel fields to ContentValues and back from Cursor rows. Lookups and updates key on
 * the pair oprID and resultCode, so a caller can check for a row with queryByOprID and then insert
 * or update it. Exceptions are logged rather than thrown, and methods return a sentinel value or
 * an empty result instead.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.activerecord.data.OprStaticsModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ActiveRecordTableAdapter {
	private static final String TAG = "ActiveRecordTableAdapter";
	/**
	 * Returns -1 for a null model, the new row id on success, and 0 if the insert throws, since
	 * row keeps its starting value.
	 */
	public static long insert(Context context,OprStaticsModel model){
		long row = 0;
		if(model == null){
			return -1;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("oprID", model.oprID);
			values.put("resultCode", model.resultCode);
			values.put("delay", model.delay);
			// New records always start at count 1, whatever model.count holds.
			values.put("count", 1);
			values.put("updateTime", model.updateTime);	
			row = UserDBUtils.insert(context, "ActiveRecordTable", values);
		} catch (Exception e) {
			Logger.e(TAG, "e = ", e);
		}
		return row;
	}	
	/**
	 * Returns -1 for a null record or when an exception is thrown.
	 */
	public static int update(Context context,OprStaticsModel record){
		int row = -1 ;
		if(record != null){
			try {
				ContentValues values = new ContentValues();
				if(record.resultCode != null){
					values.put("resultCode", record.resultCode);
				}
				// Zero is treated as unset, so this method can never store a delay or count of 0.
				if(record.delay != 0){
					values.put("delay", record.delay);
				}
				if(record.count != 0){
					values.put("count", record.count);
				}
				// Always stamps the current UTC time, ignoring record.updateTime.
				values.put("updateTime", HttpHeadConfig.getUTCTimestamp());
				row = UserDBUtils.update(context, "ActiveRecordTable", values, "oprID =? and resultCode =?", new String[]{String.valueOf(record.oprID),String.valueOf(record.resultCode)});
			} catch (Exception e) {
				Logger.e(TAG, "e = ", e);
			}
		}
		
		return row ;
	}
	/**
	 * A null where clause deletes every row; -1 means the delete threw.
	 */
	public static long clearActiveRecord(Context context){
		long row = -1;
		try {
			row = UserDBUtils.delete(context, "ActiveRecordTable", null, null);
		} catch (Exception e) {
			Logger.e(TAG, "clearActiveRecord Exception = ", e);
		}
		return row;
	}
	public static List query(Context context){
		List<OprStaticsModel> actives = new ArrayList<OprStaticsModel>();
		Cursor cursor = null;
		try {			
			cursor = UserDBUtils.query(context, "ActiveRecordTable", null, null, null, null, null, null);
			
			if(cursor !=null && cursor.getCount()>0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					OprStaticsModel active = buildOprStaticsModel(cursor);
					actives.add(active);
					cursor.moveToNext();
				}
				
			}
		} catch (Exception e) {
			Logger.e(TAG, "e = ", e);
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return actives;
	}
	public static OprStaticsModel queryByOprID(Context context,String oprID,String resultCode){
		OprStaticsModel record = null;
		Cursor cursor = null;
		try {
			cursor = UserDBUtils.query(context, "ActiveRecordTable", null, "oprID =? and resultCode=?", 
					new String[]{String.valueOf(oprID),String.valueOf(resultCode)}, null, null, null);
			if(cursor != null && cursor.getCount()>0){
				cursor.moveToFirst();
				// If several rows match, the last one wins; null means no match or an error.
				while(!cursor.isAfterLast()){
					record = buildOprStaticsModel(cursor);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "e = ", e);
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return record;
	}
	/**
	 * Reads the cursor's current row by column name; callers position the cursor first.
	 */
	private static OprStaticsModel buildOprStaticsModel(Cursor cursor){
		OprStaticsModel record = new OprStaticsModel();
		record.oprID = cursor.getString(cursor.getColumnIndex("oprID"));
		record.resultCode = cursor.getString(cursor.getColumnIndex("resultCode"));
		record.delay = cursor.getInt(cursor.getColumnIndex("delay"));
		record.count = cursor.getInt(cursor.getColumnIndex("count"));
		record.updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
		return record;
	}
}
