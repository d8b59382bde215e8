/*
 * Checks that the first SDK init starts WebViewLoadService inside ProxyService, and that the
 * service loads the loading page from the rule's server and stops itself when the page finishes.
 * It also checks that a second init starts no service. The plugin instance is taken from
 * ProxyService's private "plugins" map by reflection to reach its WebView. tearDown stops the SDK
 * so the next test starts uninitialised.
 */
package com.sdk.commplatform.dynamic.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.CoreInitTest;
import com.sdk.commplatform.testsupport.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The web view cache service that the first init starts through ProxyService. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoadServiceTest {
    /**
     * Starts the test platform server and writes config files that point the SDK at it before each
     * test.
     */
    @Rule public ServerRule rule = new ServerRule();

    @After
    public void tearDown() {
        CoreInitTest.stopSdk();
    }

    @Test
    public void theFirstInitCachesTheLoadingPageAndTheNextStartsNoCacheService() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow application only records the service intent and does not run it, so the test
        // builds the host service from that intent itself.
        assertEquals(0, CoreInitTest.init(activity));
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(WebViewLoadService.class.getName(), started.getStringExtra("extra.class"));
        ProxyService host = Robolectric.buildService(ProxyService.class, started).create().startCommand(0, 1).get();
        // The map is keyed by class name, the same name that came in "extra.class", so the lookup
        // finds the instance the host created.
        Field plugins = ProxyService.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        WebView web = ((WebViewLoadService) ((Map) plugins.get(host)).get(WebViewLoadService.class.getName())).webView;

        // Robolectric's WebView fetches nothing: the test fetches the loaded page as the engine would.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // Exactly one request for the page reached the server, which shows the URL given to the
        // WebView is the loading page on the rule's server.
        assertEquals(1, rule.server.getRequests("/tpf/loadPage.html").size());
        // Calling onPageFinished by hand plays the engine's end of load, and the next assertion
        // expects the host to have stopped itself as a result.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(shadowOf(host).isStoppedBySelf());

        // The same activity inits again; this time the shadow must have recorded no started
        // service.
        assertEquals(0, CoreInitTest.init(activity));
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }
}
