package com.sdk.commplatform.dynamic.android.richmobtracker.mobadapter;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.richmobtracker.util.RichMobLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

class GoogleTracker$GAErrorHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	final GoogleTracker tracker;

	/**
	 * Captures the current default handler before installing itself, so crashes are still passed
	 * on to it. Keeps the application context, so a passed Activity is not retained.
	 */
	public GoogleTracker$GAErrorHandler(GoogleTracker paramGoogleTracker,
			Context paramContext) {
		tracker = paramGoogleTracker;
		context = paramContext.getApplicationContext();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private void handleException(Throwable paramThrowable) {
		if (paramThrowable == null) {
			RichMobLogger.e("Exception is null in handleException");
		} else if (this.context == null) {
			RichMobLogger.e("context is null in handleException");
		} else {
			StringWriter localStringWriter = new StringWriter();
			PrintWriter localPrintWriter = new PrintWriter(localStringWriter);

			paramThrowable.printStackTrace(localPrintWriter);
			// Walks the cause chain, printing each cause's trace after the main one.
			for (Throwable localThrowable = paramThrowable.getCause(); localThrowable != null; localThrowable = localThrowable
					.getCause()) {
				localThrowable.printStackTrace(localPrintWriter);
			}
			localStringWriter.toString();
			localPrintWriter.close();
		}
	}

	/**
	 * If there was no earlier default handler, this one stays installed.
	 */
	public void resetErrorHandler() {
		if (defaultHandler != null) {
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
	}

	@Override
	public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
		// Handle first, then pass on; without the delegate call the crash would never reach the
		// earlier handler.
		handleException(paramThrowable);

		if (defaultHandler != null) {
			defaultHandler.uncaughtException(paramThread, paramThrowable);
		}
	}
}
