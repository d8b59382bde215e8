/*
 * Turns tracing on from the start button. It stores the on flag and an expiry time, starts the
 * trace service through ProxyServicePlusA, and sets the trace HTTP header to "1". Finally it swaps
 * the start button for the stop layout, the reverse of StopTraceListener.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.content.Intent;
import android.view.View;

import com.sdk.commplatform.ProxyServicePlusA;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.log.Logger;

class StartTraceListener implements View.OnClickListener {
    final UserTraceActivity activity;

    StartTraceListener(UserTraceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Logger.d("UserTraceActivity", "start.onClick setIsTrace true");
        SDKSharePreference.setIsTrace(this.activity.that, true);
        // The expiry is the current time plus the stored trace time in minutes, converted to
        // milliseconds. For example, a trace time of 30 gives now + 1,800,000 ms.
        SDKSharePreference.setTraceExpires(this.activity.that,
                1000 * 60 * SDKSharePreference.getTraceTime(this.activity.that) + System.currentTimeMillis());

        Intent intent = new Intent();
        intent.setClass(this.activity.that, ProxyServicePlusA.class);
        // The intent targets ProxyServicePlusA, and the service to run is passed separately as a
        // class name under "extra.class".
        intent.putExtra("extra.class", UserTraceActivity.userTraceService);
        this.activity.that.startService(intent);

        HttpHeadConfig.setX_hw_trace("1");
        this.activity.traceLayout.setVisibility(View.VISIBLE);
        this.activity.startButton.setVisibility(View.GONE);
    }
}
