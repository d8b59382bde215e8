/*
 * Drives the Adjust library entirely through reflection, so this class needs no compile-time
 * dependency on it. Each static entry point returns at once if the loader is null, then resolves
 * Adjust classes by name and invokes their members. Every exception is caught and only logged, so
 * a missing class or changed signature never reaches the caller. No state is kept between calls.
 */
package com.sdk.commplatform.dynamic.android.extsdk;

import android.content.Context;
import android.content.Intent;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ProxyAdjust {
	private static final String logTag					= "ProxyAdjust";
	//reflection
	private static final String adjustClassName 		= "com.adjust.sdk.Adjust";
	private static final String adjustConfigClassName 	= "com.adjust.sdk.AdjustConfig";
	private static final String logLevelClassName 		= "com.adjust.sdk.LogLevel";
	private static final String adjustEventClassName 	= "com.adjust.sdk.AdjustEvent";
	private static final String referrerReceiverClassName = "com.adjust.sdk.AdjustReferrerReceiver";
	
	/**
	 * Builds an AdjustConfig from the context, the app key and the library's sandbox environment
	 * constant, sets its log level, then calls Adjust.onCreate followed immediately by
	 * Adjust.onResume. Classes here come from Class.forName, so the loader is only checked for
	 * null.
	 */
	public static void onCreate(ClassLoader loader, Context context, String app_key) {
		Logger.d(logTag, "onCreate");
		if (loader == null) {
			Logger.d(logTag, "loader==null");
			return;
		}
		try{
			Class<?> adjustConfigClass = Class.forName(adjustConfigClassName);
			Class<?> logLevelClass = Class.forName(logLevelClassName);
			Constructor<?> adjustConfigConstructor = adjustConfigClass.getConstructor(new Class[] { Context.class, String.class, String.class });
			Field environmentSandbox = adjustConfigClass.getField("ENVIRONMENT_SANDBOX");
			Field logLevelVERBOSE = logLevelClass.getField("VERBOSE");
			// The field is static, hence get(null); its string form becomes the third constructor
			// argument.
			String env = environmentSandbox.get(null).toString();
			Logger.d(logTag, "ENVIRONMENT_PRODUCTION=" + env);
			Object adjustConfig = adjustConfigConstructor.newInstance(new Object[] { context, app_key, env });
			// The parameter type is taken from the first declared LogLevel constant's class, and
			// that same constant is passed in, so the level set is whichever constant the enum
			// declares first.
			Method setLogLevelMethod = adjustConfigClass.getMethod("setLogLevel", new Class[] { logLevelClass.getEnumConstants()[0].getClass() });
			setLogLevelMethod.setAccessible(true);
			setLogLevelMethod.invoke(adjustConfig, new Object[]{logLevelClass.getEnumConstants()[0]});
			
			Class<?> adjustClass = Class.forName(adjustClassName);
			Method onCreate = adjustClass.getMethod("onCreate", new Class[]{adjustConfigClass});
			onCreate.setAccessible(true);
			Method onResume = adjustClass.getMethod("onResume");
			onResume.setAccessible(true);
			
			Logger.d(logTag, "do onCreate");
			// Both methods are static, hence the null receiver.
			onCreate.invoke(null, new Object[]{adjustConfig});
			onResume.invoke(null);
			
		}catch(Exception e){
			Logger.e(logTag, "onCreate | Exception = ", e);
		}

	}
	
	/**
	 * Creates a new AdjustReferrerReceiver through the given loader on each call and hands it the
	 * broadcast's context and intent.
	 */
	public static void onReceive(ClassLoader loader, Context context, Intent intent) {
		Logger.d(logTag, "onReceive");
		if (loader == null) {
			Logger.d(logTag, "loader==null");
			return;
		}
		try{
			Class<?> adjustReferrerReceiverClass = loader.loadClass(referrerReceiverClassName);
			Constructor<?> adjustReferrerReceiverConstructor = adjustReferrerReceiverClass.getConstructor();
			Object referrerReceiver = adjustReferrerReceiverConstructor.newInstance();
			Method onReceive = adjustReferrerReceiverClass.getMethod("onReceive", new Class[]{Context.class, Intent.class});
			onReceive.setAccessible(true);

			Logger.d(logTag, "do onReceive");
			onReceive.invoke(referrerReceiver, new Object[]{context, intent});
		}catch(Exception e){
			Logger.e(logTag, "onReceive | Exception = ", e);
		}
	}
	
	/**
	 * Builds an AdjustEvent for eventToken, attaches revenue and currency, then passes it to
	 * Adjust.trackEvent; if any step throws, the event is not tracked.
	 */
	public static void trackEvent(ClassLoader loader, String eventToken, double revenue, String currency) {
		Logger.d(logTag, "trackEvent");
		if (loader == null) {
			Logger.d(logTag, "loader==null");
			return;
		}
		try{
			Class<?> adjustEventClass = loader.loadClass(adjustEventClassName);
			Constructor<?> adjustEventConstructor = adjustEventClass.getConstructor(new Class[]{String.class});
			Object adjustEvent = adjustEventConstructor.newInstance(new Object[]{eventToken});
			
			Method setRevenue = adjustEventClass.getMethod("setRevenue", new Class[]{double.class, String.class});
			setRevenue.setAccessible(true);

			Logger.d(logTag, "trackEvent | setRevenue");
			setRevenue.invoke(adjustEvent, new Object[]{revenue, currency});
			
			
			Class<?> adjustClass = loader.loadClass(adjustClassName);
			Method trackEvent = adjustClass.getMethod("trackEvent", new Class[]{adjustEventClass});
			trackEvent.setAccessible(true);
			
			Logger.d(logTag, "do trackEvent");
			trackEvent.invoke(null, new Object[]{adjustEvent});
		}catch(Exception e){
			Logger.e(logTag, "trackEvent | Exception = ", e);
		}
	}

}
