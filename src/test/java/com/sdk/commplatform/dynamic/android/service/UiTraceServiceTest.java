/*
 * Checks that UserTraceService, run inside ProxyServicePlusA through the "extra.class" extra,
 * turns tracing off and stops its host once the stored trace expiry has passed. The test stores an
 * on trace flag, an expiry that is already past and the on trace header. It then starts the host
 * service and polls, so the stop can arrive after startCommand has returned.
 */
package com.sdk.commplatform.dynamic.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sdk.commplatform.ProxyServicePlusA;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user trace service as the trace page starts it, through ProxyServicePlusA. */
@RunWith(RobolectricTestRunner.class)
public class UiTraceServiceTest {

    @Test
    public void anExpiredTraceIsTurnedOffAndTheServiceStopsItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDKSharePreference.setIsTrace(app, true);
        // One millisecond before now is the smallest expiry that is already past when the service
        // reads it.
        SDKSharePreference.setTraceExpires(app, System.currentTimeMillis() - 1);
        HttpHeadConfig.setX_hw_trace(HttpHeadConfig.TRACE_ON);
        Intent intent = new Intent(app, ProxyServicePlusA.class);
        intent.putExtra("extra.class", UserTraceService.class.getName());

        ProxyServicePlusA host = Robolectric.buildService(ProxyServicePlusA.class, intent).create().startCommand(0, 1).get();
        // Polls at most 100 times at 20 ms, about two seconds, and leaves early once the shadow
        // reports a self stop; if time runs out, the assertion below fails.
        for (int i = 0; i < 100 && !shadowOf(host).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(host).isStoppedBySelf());
        assertFalse(SDKSharePreference.getIsTrace(app));
        assertEquals(HttpHeadConfig.TRACE_OFF, HttpHeadConfig.getX_hw_trace());
    }
}
