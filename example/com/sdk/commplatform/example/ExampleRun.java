/*
 * Drives the example game through init, guest login and payment, then plays the player on each SDK
 * page it opens. Robolectric only records the activities and services the SDK starts and does not
 * launch them. So next runs the main looper until an intent with the wanted "extra.class" shows
 * up, and the test then builds it by hand through ProxyActivity or ProxyService. The pay page is
 * closed through its JavaScript bridge, the check service gets one start command, and the exit
 * page is left with a back key.
 */
package com.sdk.commplatform.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.ui.WebViewCallbackInterface;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.testsupport.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs the example game under Robolectric against the stand-in platform server, playing the
 * player's part on the pages the SDK opens: closes the pay page and leaves the exit page with back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	@Rule public ServerRule rule = new ServerRule();

	@Test
	public void run() throws Exception {
		System.out.println("stand-in platform server on 127.0.0.1:" + rule.server.getPort() + " (https " + rule.server.getHttpsPort() + ")");
		// setup() carries the activity through onCreate to onResume, so the SDK init call starts
		// here; the callbacks that follow arrive while next runs the looper.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowApplication app = shadowOf(game.getApplication());

		Intent payPage = next(app, "WebviewActivity");
		ActivityController<ProxyActivity> payController = Robolectric.buildActivity(ProxyActivity.class, payPage).setup();
		ProxyActivity page = payController.get();
		// Takes the WebView as the first child of the first child of the content view, so this
		// depends on how the page lays out its views.
		WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		System.out.println("pay page: " + shadowOf(web).getLastLoadedUrl());
		((WebViewCallbackInterface) shadowOf(web).getJavascriptInterface(WebviewActivity.BRIDGE_NAME)).closeWeb();
		// Tearing the controller down makes ProxyActivity pass pause, stop and destroy on to the
		// plug-in.
		payController.pause().stop().destroy();

		// ProxyService creates the plug-in on this first start command, which has flags 0 and
		// startId 1.
		Robolectric.buildService(ProxyService.class, next(app, "CheckPayResultService")).create().startCommand(0, 1);
		ProxyActivity exitPage = Robolectric.buildActivity(ProxyActivity.class, next(app, "ExitActivity")).setup().get();
		// Both the down and the up event go first to the plug-in's dispatchKeyEvent through
		// ProxyActivity.
		exitPage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exitPage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs whatever the back key posted to the main looper, such as the exit page callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits, running the main looper, for the SDK to start the plug-in page or service whose name ends so. */
	private static Intent next(ShadowApplication app, String plugin) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes each intent it returns, so an intent that does not
			// match is dropped for good.
			for (Intent intent = app.getNextStartedActivity(); intent != null; intent = app.getNextStartedActivity()) {
				// String.valueOf turns a missing extra into "null", so endsWith never meets a
				// null.
				if (String.valueOf(intent.getStringExtra("extra.class")).endsWith(plugin)) {
					return intent;
				}
			}
			for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
				if (String.valueOf(intent.getStringExtra("extra.class")).endsWith(plugin)) {
					return intent;
				}
			}
			// The short sleep lets work off the main thread, such as server calls, go on before
			// the next check.
			Thread.sleep(20);
		}
		throw new AssertionError("the SDK did not open " + plugin);
	}
}
