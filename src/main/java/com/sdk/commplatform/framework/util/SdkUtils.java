package com.sdk.commplatform.framework.util;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.Commplatform;

import java.io.File;

/** Where the SDK archive (the zip holding libgamesdk-jni.so and its libraries) lies. */
public final class SdkUtils {
    /** System property that names the SDK archive, set by builds and tests. */
    public static final String ARCHIVE_PROPERTY = "gamesdk.sdk.archive";

    private SdkUtils() {
    }

    /**
     * Returns the path the system property gamesdk.sdk.archive names; on a device, where it is
     * unset, the downloaded SDK (plugin dir gamesdk.apk) if there is one, else the bundled copy
     * (plugin dir cache/gamesdk.apk).
     */
    public static String getSDKFilePath() {
        return System.getProperty(ARCHIVE_PROPERTY, defaultPath(Commplatform.getmContext()));
    }

    /** Returns the file in the app's private plugin dir that an SDK download named name goes to. */
    public static File getDownloadSdkFile(Context context, String name) {
        return new File(context.getDir("plugin", Context.MODE_PRIVATE), name);
    }

    private static String defaultPath(Context context) {
        if (context == null) {
            return null;
        }
        File downloaded = getDownloadSdkFile(context, "gamesdk.apk");
        if (downloaded.exists()) {
            return downloaded.getAbsolutePath();
        }
        return new File(context.getDir("plugin", Context.MODE_PRIVATE), "cache/gamesdk.apk").getAbsolutePath();
    }
}
