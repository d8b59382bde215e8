package com.sdk.commplatform.dynamic.android.richmobtracker.util;

import android.util.Log;

/** The trackers' logger; silent once logging is switched off. */
public final class RichMobLogger {
    private static final String TAG = "RichMobTracker";
    private static boolean enabled = true;

    private RichMobLogger() {
    }

    /** Switches the trackers' logging on or off. */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** Logs a debug message. */
    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    /** Logs an error message. */
    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
