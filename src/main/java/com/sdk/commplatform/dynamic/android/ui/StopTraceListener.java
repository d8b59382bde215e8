/*
 * Turns tracing off from the stop button, undoing what StartTraceListener set up. It clears the
 * stored flag, resets the expiry to 0 and sets the trace HTTP header to "0". It then stops
 * ProxyServicePlusA and shows the start button again in place of the stop layout.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.content.Intent;
import android.view.View;

import com.sdk.commplatform.ProxyServicePlusA;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.log.Logger;

class StopTraceListener implements View.OnClickListener {
    final UserTraceActivity activity;

    StopTraceListener(UserTraceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Logger.d("UserTraceActivity", "stop.onClick setIsTrace false");
        SDKSharePreference.setIsTrace(this.activity.that, false);
        // The expiry is cleared together with the flag, so a later read never pairs tracing off
        // with a leftover future expiry time.
        SDKSharePreference.setTraceExpires(this.activity.that, 0L);
        HttpHeadConfig.setX_hw_trace("0");

        // Stopped through ProxyServicePlusA, the host that started it. A failed stop is only
        // logged, so the stored state and the screen still switch to not tracing.
        try {
            // This intent names only ProxyServicePlusA and carries no "extra.class" extra, unlike
            // the one built in the start path.
            Intent intent = new Intent();
            intent.setClass(this.activity.that, ProxyServicePlusA.class);
            this.activity.that.stopService(intent);
        } catch (Exception e) {
            Logger.e("UserTraceActivity", "stopService UserTraceService",
                    e);
        }

        this.activity.traceLayout.setVisibility(View.GONE);
        this.activity.startButton.setVisibility(View.VISIBLE);
    }
}
