/*
 * Relays the outcome of a gift claim request to a CallbackListener, posting each handler's log
 * line and listener call through the Activity from owner.getTempActivity(context) so the listener
 * runs on the UI thread. Besides the common outcomes (-12 for cancel, -1 for interface, connection
 * or HTTP errors, -23002 for timeout), it maps gift-specific rejections to their own codes: -18
 * when not VIP, -20 for a repeated claim, -19 when used out, and -16 for other failures. Only
 * subGiftSuccess passes data, the claimed id as a String; every other path passes null.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.gift.callback.SubGiftCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SubGiftCallbackAdapter implements SubGiftCallback {
	final Commplatform owner;
	final Context context;
	final CallbackListener listener;

	SubGiftCallbackAdapter(final Commplatform owner,
			final Context context, final CallbackListener listener) {
		this.owner = owner;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onCanceled(Object tag) {
		// The Activity is resolved when the result arrives rather than captured at construction,
		// so the one current at that moment receives the post.
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | onCanceled");
				listener.callback(-12, null);
			}
		});
	}

	@Override
	public boolean onCommonInterfaceError(Object tag, int code, String message) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | onCommonInterfaceError");
				// This shares -1 with the connection and HTTP errors, so the code and message are
				// dropped.
				listener.callback(-1, null);
			}
		});
		// true is returned once the post is queued, without waiting for the listener.
		return true;
	}

	@Override
	public void onConnectError(Object tag, int code) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | onConnectError");
				listener.callback(-1, null);
			}
		});
	}

	@Override
	public void onHttpError(Object tag, int code) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | onHttpError");
				listener.callback(-1, null);
			}
		});
	}

	@Override
	public void onRequestTimeout(Object tag) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | onRequestTimeout");
				listener.callback(-23002, null);
			}
		});
	}

	@Override
	public void onNotVIP() {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | onNotVIP");
				listener.callback(-18, null);
			}
		});
	}

	@Override
	public void onRepeated() {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | onRepeated");
				listener.callback(-20, null);
			}
		});
	}

	@Override
	public void onUsedOut() {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | onUsedOut");
				listener.callback(-19, null);
			}
		});
	}

	@Override
	public void subGiftFailed() {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | subGiftFailed");
				listener.callback(-16, null);
			}
		});
	}

	@Override
	public void subGiftSuccess(final String subGiftId) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGift | subGiftSuccess");
				// subGiftId is final so the Runnable can capture it and forward it as the
				// listener's payload.
				listener.callback(0, subGiftId);
			}
		});
	}

}
