/*
 * Adapts the tracker interface for one analytics backend and manages an optional process-wide
 * crash handler. Every setter and tag method first asks checkStatistics, which returns false here,
 * so those calls return without recording anything. setCrashReportEnabled is the one method with a
 * lasting effect. It installs a GAErrorHandler as the JVM default uncaught-exception handler. That
 * handler runs handleException and then passes the crash on to the handler it replaced. Disabling
 * puts the earlier handler back.
 */
package com.sdk.commplatform.dynamic.android.richmobtracker.mobadapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sdk.commplatform.dynamic.android.richmobtracker.util.RichMobLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 所有的analyse的代码 都必须以tagXXX的形式写 才能方便多个采集器并行的实现
 */
public class GoogleTracker extends SimpleRichMobTracker {
    /**
     * Non-null only while crash reporting is on. It is read and written under the lock on this
     * tracker in setCrashReportEnabled.
     */
    GAErrorHandler errorHandler;

    public GoogleTracker(Context context) {
    }

    public GoogleTracker(Context context, String trackingId) {
    }

    /**
     * Reads the GOOGLE_APPKEY string from the application's manifest meta-data. It returns null
     * when the key is absent, and also when the lookup throws. For example, a package with no
     * meta-data bundle leaves ai.metaData null, and the NullPointerException falls into the catch.
     */
    private static String readAppKey(Context context) {
        try {
            final ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                final String appKey = ai.metaData.getString("GOOGLE_APPKEY");
                if (appKey != null) {
                    return appKey;
                }
                else {
                    RichMobLogger.d("Could not read APPKEY meta-data from AndroidManifest.xml.");
                }
            }
        }
        catch (final Exception e) {
            RichMobLogger.d("Could not read APPKEY meta-data from AndroidManifest.xml.");
        }
        return null;
    }

    /**
     * Every setter and tag method below checks this gate first. Because it returns false, none of
     * their guarded blocks run.
     */
    @Override
    protected boolean checkStatistics() {
        return false;
    }

    @Override
    public void setAppVersion(String version) {
        if (checkStatistics()) {
            if (version != null && version.length() != 0) {
            }
        }
    }

    /**
     * Synchronized on this so two callers cannot both see a null errorHandler and install two
     * handlers, each capturing the other as its previous default. Enabling twice keeps the first
     * handler. Disabling restores the handler captured when it was installed.
     */
    @Override
    public void setCrashReportEnabled(Context context, boolean enabled) {
        synchronized (this) {
            if (enabled) {
                if (errorHandler == null) {
                    errorHandler = new GAErrorHandler(this, context);
                }
            }
            else {
                if (errorHandler != null) {
                    errorHandler.resetErrorHandler();
                    errorHandler = null;
                }
            }
        }
    }

    @Override
    public void setCustomDimension(int index, String dimension) {
        if (checkStatistics()) {
            // no support
            if (index > 0) {
            }
        }
    }

    @Override
    public void setCustomMetric(int index, String metric) {
        if (checkStatistics()) {
            // no support
            if (index > 0) {
            }
        }
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        super.setLogEnabled(enabled);
    }

    @Override
    public void setUserId(String userId) {
        if (checkStatistics()) {
            if (userId != null && userId.length() != 0) {
            }
        }
    }

    @Override
    public void tagCaughtException(Context context, Exception e, Boolean fatal) {
        if (checkStatistics()) {
        }
    }

    @Override
    public void tagEvent(String category, String event, String label, Long value) {
        if (checkStatistics()) {
        }
    }

    @Override
    public void tagScreen(String name) {
        if (checkStatistics()) {
        }
    }

    @Override
    public void tagTiming(String category, Long intervalInMilliseconds, String name, String label) {
        if (checkStatistics()) {
        }
    }

    @Override
    public void tagTransaction(String transId, String storeId, Double revenue, Double tax, Double shipping,
                               String currencyCode) {
        if (checkStatistics()) {
        }
    }

    @Override
    public void tagTransactionItem(String transId, String name, String sku, String category, Double price, Long quantity,
                                   String currencyCode) {
        if (checkStatistics()) {
        }
    }

    /**
     * Chains into the JVM default uncaught-exception handler. Constructing one replaces the
     * current default with itself and remembers the old one so crashes still reach it.
     */
    static class GAErrorHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler defaultHandler;
        private Context context;
        final GoogleTracker tracker;

        public GAErrorHandler(GoogleTracker tracker,
                Context context) {
            this.tracker = tracker;
            // Keeps the application context rather than the one passed in, so a handler that lives
            // for the whole process does not hold an Activity.
            this.context = context.getApplicationContext();
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        /**
         * Writes the throwable's stack trace into one in-memory writer, then the trace of each
         * cause in turn down the getCause chain. A null throwable or null context is only logged.
         */
        private void handleException(Throwable throwable) {
            if (throwable == null) {
                RichMobLogger.e("Exception is null in handleException");
            } else if (this.context == null) {
                RichMobLogger.e("context is null in handleException");
            } else {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);

                throwable.printStackTrace(printWriter);
                for (Throwable cause = throwable.getCause(); cause != null; cause = cause
                        .getCause()) {
                    cause.printStackTrace(printWriter);
                }
                stringWriter.toString();
                printWriter.close();
            }
        }

        public void resetErrorHandler() {
            if (defaultHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
            }
        }

        /**
         * Runs handleException before forwarding, so the earlier default handler still receives
         * every crash after this handler's own work.
         */
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            handleException(throwable);

            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
