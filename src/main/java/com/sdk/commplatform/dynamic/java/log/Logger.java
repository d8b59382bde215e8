package com.sdk.commplatform.dynamic.java.log;

import android.util.Log;

/**
 * The SDK's log: every file writes through these with its own tag.
 */
public class Logger {

	/** Logs a debug message. */
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/** Logs an information message. */
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/** Logs a warning. */
	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	/** Logs a warning with its cause. */
	public static void w(String tag, String msg, Throwable t) {
		Log.w(tag, String.valueOf(msg), t);
	}

	/** Logs an error. */
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/** Logs an error with its cause. */
	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}
}
