/*
 * Forwards connectivity broadcasts to a NetworkChangeCallback as the current network type name.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sdk.commplatform.dynamic.android.receiver.NetworkChangeCallback;
import com.sdk.commplatform.dynamic.android.utils.NetworkUtils;

/** Tells its callback the new network type on every connectivity change. */
class NetworkChangeReceiver extends BroadcastReceiver {
    final NetworkChangeCallback callback;

    NetworkChangeReceiver(NetworkChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; whatever action arrived, the type name comes from NetworkUtils
        // for the receiving context, and callback must be non-null.
        callback.onNetworkChange(NetworkUtils.getNetworkTypeName(context));
    }
}
