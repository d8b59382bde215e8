package com.sdk.commplatform.dynamic.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/** Tells what kind of network the device is on. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Returns "NONE" when not connected, "WIFI" on Wi-Fi, the radio technology (e.g. "LTE") or
     * "MOBILE" on a mobile network, otherwise the connection's type name.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return TextUtils.isEmpty(info.getSubtypeName()) ? "MOBILE" : info.getSubtypeName();
        }
        return info.getTypeName();
    }
}
