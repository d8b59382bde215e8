/*
 * Plain stand-in for a class of the Adjust SDK (com.adjust.sdk), which this project reaches by
 * reflection (extsdk.ProxyAdjust). Only the members reflected on; it records what it is given.
 */
package com.adjust.sdk;

import android.content.Context;

/** Start-up settings. */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public final String appToken;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
    }

    public void setLogLevel(LogLevel logLevel) {
    }
}
