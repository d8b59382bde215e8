/*
 * Caches advertisement entries in AdTable through UserDBUtils, mapping AdShowModel fields to
 * columns identified by _order. Rows with a null filePath are found by queryNoDownload. update
 * sets filePath on the row with the same _order. queryByAdType returns only rows whose filePath is
 * set. delete clears the whole table.
 */
package com.sdk.commplatform.dynamic.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;

public class AdPicTableAdapter {
	private static final String TAG = "AdPicTableAdapter";	
	
	/**
	 * 删除广告
	 */
	public static int delete(Context context){
		Logger.d(TAG, "delete");
		return UserDBUtils.delete(context, "AdTable", null, null);
	}
	
	/**
	 * 添加广告
	 */
	
	public static long insert(Context context,AdShowModel ad){
		Logger.d(TAG, "insert");
		long row = 0;
		if(ad == null){
			return -1;
		}
		try {
			ContentValues values = new ContentValues();
			// _order is the value update uses to find this row again.
			values.put("_order", ad.order);
			values.put("picUrl", ad.picUrl);
			values.put("link", ad.link);
			values.put("adType", ad.adType);
			values.put("linkType", ad.linkType);
			values.put("filePath", ad.filePath);
			
			row = UserDBUtils.insert(context, "AdTable", values);
		} catch (Exception e) {
			Logger.e(TAG, "e = ", e);
		}
		return row;
	}
	
	/**
	 * 更新广告
	 */
	public static int update(Context context,AdShowModel ad){
		Logger.d(TAG, "update");
		int row = -1 ;
		if(ad != null){
			try {
				ContentValues values = new ContentValues();
				if(ad.filePath != null){
					values.put("filePath", ad.filePath);
				}				
				row = UserDBUtils.update(context, "AdTable", values, "_order =?", new String[]{String.valueOf(ad.order)});
			} catch (Exception e) {
				Logger.e(TAG, "e = ", e);
			}
		}
		
		return row ;
	}	
	
	/**
	 * 根据广告类型查询广告
	 */
	public static ArrayList queryByAdType(Context context, int adType) {
		ArrayList<AdShowModel> ads = new ArrayList<AdShowModel>();
		Cursor cursor = null;
		try {
			// Results are sorted by _order ascending and exclude rows without a local file.
			cursor = UserDBUtils.query(context, "AdTable", null, "adType =? and filePath is not null", new String[]{String.valueOf(adType)}, null, null, "_order");
			if(cursor != null && cursor.getCount()>0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					AdShowModel ad = buildAdShowModel(cursor);
					ads.add(ad);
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
		
		return ads;

	}	
	
	/**
	 * 查询未下载到本地的广告
	 */
	public static ArrayList queryNoDownload(Context context){
		ArrayList<AdShowModel> ads = new ArrayList<AdShowModel>();
		Cursor cursor = null;
		try {
			// No sort order is given, so rows come back in whatever order the database returns.
			cursor = UserDBUtils.query(context, "AdTable", null, "filePath is null", null, null, null, null);
			if(cursor != null && cursor.getCount()>0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					AdShowModel ad = buildAdShowModel(cursor);
					ads.add(ad);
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
		
		return ads;
	}
	
	/**
	 * 构造一条广告信息(实体类)
	 */
	private static AdShowModel buildAdShowModel(Cursor cursor){
		AdShowModel ad = new AdShowModel();
		ad.order = cursor.getInt(cursor.getColumnIndex("_order"));
		ad.picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
		ad.link = cursor.getString(cursor.getColumnIndex("link"));
		ad.adType = cursor.getInt(cursor.getColumnIndex("adType"));
		ad.linkType = cursor.getInt(cursor.getColumnIndex("linkType"));
		ad.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		
		return ad;
	}
}
