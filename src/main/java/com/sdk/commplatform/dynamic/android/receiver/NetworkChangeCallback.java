package com.sdk.commplatform.dynamic.android.receiver;

/** Hears that the network connection changed. */
public interface NetworkChangeCallback {

    /** The connection changed; the name of the new network type. */
    void onNetworkChange(String typeName);
}
