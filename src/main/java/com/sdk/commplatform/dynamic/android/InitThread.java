/*
 * Carries the init parameters of a Commplatform into a background thread. When the thread is
 * started, it hands them to JniUtilsWrapper.init together with the static Commplatform.appContext,
 * a database directory derived from that context, and the current Wi-Fi proxy.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;

class InitThread extends Thread {
	final Commplatform owner;
	final String appId;
	final String appKey;
	final String channel;
	final String sdkVersion;
	final String serverUrl;

	InitThread(final Commplatform owner, final String appId,
			final String appKey, final String channel,
			final String sdkVersion,
			final String serverUrl) {
		this.owner = owner;
		this.appId = appId;
		this.appKey = appKey;
		this.channel = channel;
		this.sdkVersion = sdkVersion;
		this.serverUrl = serverUrl;
	}

	@Override
	public void run() {
		// appContext is read only here at run time, so it must already be set when start() is
		// called.
		JniUtilsWrapper.init(Commplatform.appContext, appId, appKey, channel, sdkVersion,
				serverUrl, PlatformTools.getJniDbDir(Commplatform.appContext),
				AppUtils.getWifiProxy());
	}
}
