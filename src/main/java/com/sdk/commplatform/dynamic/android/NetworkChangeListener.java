/*
 * Network-change callback that logs each change and reports the new connection type name as an
 * analytics event through GAUtils. When SDKChannelConfig.appType is 1, it also asks the platform
 * to download ad pictures on Wi-Fi.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.receiver.NetworkChangeCallback;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class NetworkChangeListener implements NetworkChangeCallback
{
    final Commplatform commplatform;
    
    NetworkChangeListener(final Commplatform commplatform) {
        super();
        this.commplatform = commplatform;
    }
    
    @Override
    public void onNetworkChange(final String typeName) {
        Logger.d("NdCommplatform", "mNetworkChangeReceiver | onNetworkChange");
        GAUtils.submitEvent("networkinfo_connectiontype", typeName);
        if (SDKChannelConfig.appType == 1) {
            commplatform.downloadAdPicsOnWifi();
        }
    }
}
