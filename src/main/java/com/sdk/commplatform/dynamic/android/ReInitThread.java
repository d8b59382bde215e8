/*
 * Thread that runs JniUtilsWrapper.init with the stored app id, key, channel, SDK version and
 * server URL.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;

class ReInitThread extends Thread {
    final Commplatform outer;
    final String appId;
    final String appKey;
    final String channel;
    final String sdkVersion;
    final String serverUrl;

    ReInitThread(Commplatform commplatform, String appId, String appKey, String channel, String sdkVersion, String serverUrl) {
        this.outer = commplatform;
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.sdkVersion = sdkVersion;
        this.serverUrl = serverUrl;
    }

    @Override
    public void run() {
        // The database directory and Wi-Fi proxy are looked up when run executes, not when the
        // thread is created; the directory comes from the shared appContext.
        JniUtilsWrapper.init(Commplatform.appContext, this.appId, this.appKey, this.channel, this.sdkVersion, this.serverUrl, PlatformTools.getJniDbDir(Commplatform.appContext), AppUtils.getWifiProxy());
    }
}
