/*
 * Maps each outcome of a VIP unsubscribe request straight to a CallbackListener code on the
 * calling thread, with no UI-thread post and no logging. Success gives 0, a repeated request gives
 * 2708 and a failure gives -16. Cancellation gives -12, interface, connection and HTTP errors give
 * -1, and a timeout gives -23002. The payload is always null.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.vip.callback.UnsubVipCallback;

class UnsubVipCallbackAdapter implements UnsubVipCallback {
	final Commplatform owner;
	final CallbackListener listener;

	UnsubVipCallbackAdapter(final Commplatform owner,
			final CallbackListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onCanceled(Object tag) {
		listener.callback(-12, null);
	}

	@Override
	public boolean onCommonInterfaceError(Object tag, int code, String message) {
		listener.callback(-1, null);
		return true;
	}

	@Override
	public void onConnectError(Object tag, int code) {
		listener.callback(-1, null);
	}

	@Override
	public void onHttpError(Object tag, int code) {
		listener.callback(-1, null);
	}

	@Override
	public void onRequestTimeout(Object tag) {
		listener.callback(-23002, null);
	}

	@Override
	public void unsubVipFailed() {
		listener.callback(-16, null);
	}

	@Override
	public void unsubVipRepeat() {
		listener.callback(2708, null);
	}

	@Override
	public void unsubVipSuccess() {
		listener.callback(0, null);
	}

}
