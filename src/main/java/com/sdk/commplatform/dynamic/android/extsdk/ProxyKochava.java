/*
 * Wraps the Kochava tracker through reflection, loading its classes from the supplied loader and
 * catching and logging every failure. newFeature creates one shared Feature instance, which event
 * requires and silently waits for. enableDebug and setErrorDebug call static methods and work
 * without that instance. onReceive forwards a referral broadcast to a new ReferralCapture each
 * time.
 */
package com.sdk.commplatform.dynamic.android.extsdk;

import android.content.Context;
import android.content.Intent;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ProxyKochava {
	private static final String logTag							= "ProxyKochava";
	//reflection
	private static final String featureClassName 				= "com.kochava.android.tracker.Feature";
	private static final String inputItemsClassName 			= "com.kochava.android.tracker.Feature$INPUTITEMS";
	private static final String referralCaptureClassName 		= "com.kochava.android.tracker.ReferralCapture";
	
	/**
	 * Set only by a successful newFeature and never cleared, so after the first success later
	 * newFeature calls return immediately.
	 */
	private static Object feature = null;
	
	public static void enableDebug(ClassLoader loader, boolean enable){
		Logger.d(logTag, "enableDebug");
		if (loader == null) {
			Logger.d(logTag, "loader==null");
			return;
		}
		try {
			Class<?> featureClass = loader.loadClass(featureClassName);
			Method enableDebugMethod = featureClass.getMethod("enableDebug", new Class[]{boolean.class});
			enableDebugMethod.setAccessible(true);
			
			Logger.d(logTag, "do enableDebug");
			// Static method, hence the null receiver; the boolean is autoboxed here and unboxed to
			// the primitive parameter.
			enableDebugMethod.invoke(null, new Object[]{enable});
		} catch(Exception e){
			Logger.e(logTag, "enableDebug | Exception = ", e);
		}
	}
	
	public static void event(ClassLoader loader, String name, String value){
		Logger.d(logTag, "event");
		if (loader == null) {
			Logger.d(logTag, "loader==null");
			return;
		}
		// Events sent before newFeature succeeds are dropped, not queued.
		if (feature == null) {
			Logger.d(logTag, "event | feature not init");
			return;
		}
		
		try {
			Class<?> featureClass = loader.loadClass(featureClassName);
			Method eventMethod = featureClass.getMethod("event", new Class[]{String.class, String.class});
			eventMethod.setAccessible(true);
			
			Logger.d(logTag, "do event");
			eventMethod.invoke(feature, new Object[]{name, value});
		} catch(Exception e){
			Logger.e(logTag, "event | Exception = ", e);
		}
	}
	
	/**
	 * Creates the shared tracker once. The map key is not hard-coded: it is read from the
	 * KOCHAVA_APP_ID field of the nested INPUTITEMS class, and app_id is stored under that field's
	 * string form.
	 */
	public static void newFeature(ClassLoader loader, Context context, String app_id){
		Logger.d(logTag, "newFeature");
		if (loader == null) {
			Logger.d(logTag, "loader==null");
			return;
		}
		if (feature != null) {
			return;
		}
		
		try {
			Class<?> featureClass = loader.loadClass(featureClassName);
			Constructor<?> featureConstructor = featureClass.getConstructor(new Class[]{Context.class, HashMap.class});
			
			Class<?> inputItemsClass = loader.loadClass(inputItemsClassName);
			// getDeclaredField plus setAccessible reaches the field even if it is not public.
			Field kochavaAppIdField= inputItemsClass.getDeclaredField("KOCHAVA_APP_ID");
			kochavaAppIdField.setAccessible(true);
			
			String kochavaAppIDKey = kochavaAppIdField.get(null).toString();
			Logger.d(logTag, "kochavaAppIDStr = " + kochavaAppIDKey);
			
			HashMap<String, String> featureMap = new HashMap<String, String>();
			featureMap.put(kochavaAppIDKey, app_id);

			Logger.d(logTag, "do newFeature");
			// Assigned only after the constructor returns, so if it throws, feature stays null and
			// a later call tries again.
			feature = featureConstructor.newInstance(new Object[]{context, featureMap});
			Logger.d(logTag, "newFeature | feature = " + feature);
		} catch(Exception e){
			Logger.e(logTag, "newFeature | Exception = ", e);
		}
		
	}

	public static void onReceive(ClassLoader loader, Context context, Intent data){
		Logger.d(logTag, "onReceive");
		if (loader == null) {
			Logger.d(logTag, "loader==null");
			return;
		}
		try {
			Class<?> referralCaptureClass = loader.loadClass(referralCaptureClassName);
			Constructor<?> referralCaptureConstructor = referralCaptureClass.getConstructor();
			// A fresh receiver per broadcast; nothing from it is kept.
			Object referralCapture = referralCaptureConstructor.newInstance();
			Method onReceiveMethod = referralCaptureClass.getMethod("onReceive", new Class[]{Context.class, Intent.class});
			onReceiveMethod.setAccessible(true);
			
			Logger.d(logTag, "do onReceive");
			onReceiveMethod.invoke(referralCapture, new Object[]{context, data});
		} catch(Exception e){
			Logger.e(logTag, "onReceive | Exception = ", e);
		}
	}
	
	public static void setErrorDebug(ClassLoader loader, boolean enable){
		Logger.d(logTag, "setErrorDebug");
		if (loader == null) {
			Logger.d(logTag, "loader==null");
			return;
		}
		try {
			Class<?> featureClass = loader.loadClass(featureClassName);
			Method setErrorDebugMethod = featureClass.getMethod("setErrorDebug", new Class[]{boolean.class});
			setErrorDebugMethod.setAccessible(true);
			
			Logger.d(logTag, "do setErrorDebug");
			setErrorDebugMethod.invoke(null, new Object[]{enable});
		} catch(Exception e){
			Logger.e(logTag, "setErrorDebug | Exception = ", e);
		}
	}

}
