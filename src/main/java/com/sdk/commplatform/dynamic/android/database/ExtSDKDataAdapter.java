/*
 * Stores third-party SDK credentials in ExtSDKDataTable through UserDBUtils, one row per
 * ExtSDKInfo, with providerId, appid, appSecret and pid as strings. Rows are only added, listed in
 * full or all deleted; there is no update or lookup by key.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;

public class ExtSDKDataAdapter {
	private static final String TAG = "ExtSDKDataAdapter";
	

	/**
	 * 删除第三方SDK数据
	 * @return 影响数据条数
	 */ 
	public static int delete(Context context){
		Logger.d(TAG, "delete");
		return UserDBUtils.delete(context, "ExtSDKDataTable", null, null);
	}
	/**
	 * 插入一条第三方SDK信息
	 * @return 插入的row id
	 */
	public static long insert(Context context, ExtSDKInfo extSDK){
		Logger.d(TAG, "insert");
		long row = 0;
		if(extSDK == null){
			return -1;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("providerId", extSDK.providerId);
			values.put("appid", extSDK.appid);
			values.put("appSecret", extSDK.appSecret);
			values.put("pid", extSDK.pid);
			row = UserDBUtils.insert(context, "ExtSDKDataTable", values);
		} catch (Exception e) {
			Logger.e(TAG, "e = ", e);
		}
		return row;
	}
	/**
	 * 查询所有第三方SDK信息
	 */
	public static ArrayList query(Context context){
		ArrayList<ExtSDKInfo> list = new ArrayList<ExtSDKInfo>();
		Cursor cursor = null;
		try {
			cursor=UserDBUtils.query(context, "ExtSDKDataTable", null, null, null, null, null,null);
			if(cursor != null && cursor.getCount()>0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					ExtSDKInfo extSDK = buildExtSDKInfo(cursor);
					list.add(extSDK);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "e = ", e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return list;
	}
	
	/**
	 * 构造一条第三方SDK信息
	 */
	private static ExtSDKInfo buildExtSDKInfo(Cursor cursor){
		ExtSDKInfo record = new ExtSDKInfo();
		
		record.providerId = cursor.getString(cursor.getColumnIndex("providerId"));
		record.appid = cursor.getString(cursor.getColumnIndex("appid"));
		record.appSecret = cursor.getString(cursor.getColumnIndex("appSecret"));
		record.pid = cursor.getString(cursor.getColumnIndex("pid"));
		
		return record;
	}
}
