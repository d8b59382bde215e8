/*
 * Background loop that sleeps for the platform's interval and then asks CommPlatformImpl to
 * refresh the stored session ID. A new SessionRefreshListener handles each reply.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.impl.CommPlatformImpl;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Refreshes the session at intervals for as long as Commplatform.isSdkReady stays true and it is the
 * platform's current refresh thread.
 */
class RefreshThread extends Thread
{
    final Commplatform commplatform;
    
    RefreshThread(final Commplatform commplatform) {
        super();
        this.commplatform = commplatform;
    }
    
    @Override
    public void run() {
        while (Commplatform.isSdkReady && commplatform.refreshThread == this) {
            try {
                Thread.sleep(commplatform.intervalMillis);
            }
            catch (Exception ex) {
                // An interrupt only ends the sleep early; it is logged and the loop goes on to the
                // recheck below.
                Logger.e("NdCommplatform", "e = ", ex);
            }
            // Rechecked after sleeping, because the SDK may have stopped or another thread may
            // have replaced this one meanwhile; without it a stale thread would send one more
            // refresh.
            if (!Commplatform.isSdkReady || commplatform.refreshThread != this) {
                break;
            }
            CommPlatformImpl.getInstance().refreshSession(SDKSharePreference.getSessionID(Commplatform.appContext), new SessionRefreshListener(this));
        }
    }
}
