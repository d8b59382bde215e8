/*
 * Analytics-style hooks whose set and submit methods write their arguments to the debug log under
 * a class-name tag. Each of those methods checks the shared loggingEnabled flag first. setUserId
 * also derives an uppercase hex digest of the id. getApplication supplies a Context, preferring
 * the stored applicationContext and otherwise falling back to the Commplatform singleton.
 */
package com.sdk.commplatform.dynamic.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.ability.encrypt.Sha256;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.framework.util.GAUtilsInterface;

import java.io.UnsupportedEncodingException;

public class GAUtils implements GAUtilsInterface {

    private final static String TAG = GAUtils.class.getSimpleName();
    private static Context applicationContext;
    /**
     * Starts true and is not reassigned within this class, so every logging branch runs.
     */
    private static boolean loggingEnabled = true;

    public GAUtils() {
    }

    public void InitGA(Context context, String serviceName) {

    }

    /**
     * Callers get a Context without passing one; the stored field takes precedence over the
     * Commplatform singleton's context.
     */
    public static Context getApplication() {
        if (applicationContext != null) {
            return applicationContext;
        }
        return Commplatform.getInstance().getContext();
    }

    public static void initGA(Context context, String serviceName) {
        if (!loggingEnabled) {
        }
    }

    public static void setChannel(String channel) {
        if (loggingEnabled) {
            Logger.d(TAG, "channel:" + channel);
        }
    }

    public static void setMemoryInfo(String memoryInfo) {
        if (loggingEnabled) {
            Logger.d(TAG, "memoryInfo:" + memoryInfo);
        }
    }

    public static void setSDKVersion(String sdkVersion) {
        if (loggingEnabled) {
            Logger.d(TAG, "sdkVersion:" + sdkVersion);
        }
    }

    @SuppressLint("DefaultLocale")
    public static void setUserId(String userId) {
        if (loggingEnabled) {
            Logger.d(TAG, "userId:" + userId);
            // Replaces the local userId with the uppercase hex of the Sha256 digest of its UTF-8
            // bytes; the raw id is logged before this.
            try {
                Sha256 sha256 = new Sha256();
                byte[] digest = sha256.digestByOriginal(userId.getBytes("utf-8"));
                userId = AES.bytesToHex(digest).toUpperCase();
            } catch (UnsupportedEncodingException e) {
                Logger.e(TAG, "e = ", e);
            }
        }
    }

    public static void submitCaughtException(Context context, Exception exception, Boolean isFatal) {
        if (loggingEnabled) {
            Logger.d(TAG, "Exception:" + exception + ", Fatal:" + isFatal);
        }
    }

    public static void submitEvent(String category, String action) {
        if (loggingEnabled) {
            Logger.d(TAG, "category:" + category + ", action:" + action);
        }
    }

    public static void submitEvent(String category, String action, String label) {
        if (loggingEnabled) {
            Logger.d(TAG, "category:" + category + ", action:" + action + ", label:" + label);
        }
    }

    /**
     * value is a boxed Long, so a null value prints as "null" instead of failing.
     */
    public static void submitEvent(String category, String action, String label, Long value) {
        if (loggingEnabled) {
            Logger.d(TAG, "category:" + category + ", action:" + action + ", label:" + label + ", value:" + value);
        }
    }

    public static void submitScreen(String screenName) {
        if (loggingEnabled) {
            Logger.d(TAG, "submitScreen:" + screenName);
        }
    }

    @Override
    public void SubmitEvent(String category, String action, String label) {

    }

    @Override
    public void SubmitCaughtException(Context ctx, Exception e, Boolean isFatal) {

    }
}
