package com.sdk.commplatform.dynamic.android.richmobtracker.mobadapter;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.richmobtracker.util.RichMobLogger;

/** Base of the analytics trackers: every tracker records events, screens, timings and sales. */
public abstract class SimpleRichMobTracker {

    /** Whether statistics may be sent; the tag and set methods do nothing otherwise. */
    protected abstract boolean checkStatistics();

    /** Switches the trackers' logging on or off. */
    public void setLogEnabled(boolean enabled) {
        RichMobLogger.setEnabled(enabled);
    }

    /** Sets the app version sent with the statistics. */
    public abstract void setAppVersion(String version);

    /** Switches crash reporting on or off. */
    public abstract void setCrashReportEnabled(Context context, boolean enabled);

    /** Sets a custom dimension. */
    public abstract void setCustomDimension(int index, String dimension);

    /** Sets a custom metric. */
    public abstract void setCustomMetric(int index, String metric);

    /** Sets the player id sent with the statistics. */
    public abstract void setUserId(String userId);

    /** Records a caught exception. */
    public abstract void tagCaughtException(Context context, Exception e, Boolean fatal);

    /** Records an event. */
    public abstract void tagEvent(String category, String event, String label, Long value);

    /** Records a screen view. */
    public abstract void tagScreen(String name);

    /** Records a timing. */
    public abstract void tagTiming(String category, Long intervalInMilliseconds, String name, String label);

    /** Records a sale. */
    public abstract void tagTransaction(String transId, String storeId, Double revenue, Double tax,
            Double shipping, String currencyCode);

    /** Records one item of a sale. */
    public abstract void tagTransactionItem(String transId, String name, String sku, String category,
            Double price, Long quantity, String currencyCode);
}
