package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;

/**
 * Runs native initialisation on its own thread so the caller is not blocked. It uses the shared
 * appContext, and nothing here waits for it to finish.
 */
class ReInitThread extends Thread {
    final Commplatform outer;
    final String val$appID;
    final String val$appKey;
    final String val$projectId;
    final String val$proxyID;
    final String val$extraPara;

    ReInitThread(Commplatform commplatform, String appID, String appKey, String projectId, String proxyID, String extraPara) {
        this.outer = commplatform;
        this.val$appID = appID;
        this.val$appKey = appKey;
        this.val$projectId = projectId;
        this.val$proxyID = proxyID;
        this.val$extraPara = extraPara;
    }

    @Override
    public void run() {
        JniUtilsWrapper.init(Commplatform.appContext, this.val$appID, this.val$appKey, this.val$projectId, this.val$proxyID, this.val$extraPara, PlatformTools.getJniDbDir(Commplatform.appContext), AppUtils.getWifiProxy());
    }
}
