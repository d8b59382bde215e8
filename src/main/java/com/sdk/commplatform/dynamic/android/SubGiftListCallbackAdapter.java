/*
 * Relays the result of a request for the user's own claimed gifts to a CallbackListener, logging
 * each outcome under the getMyGifts label. Every handler posts through the Activity that
 * owner.getTempActivity(context) returns, so the listener runs on the UI thread. A successful
 * fetch passes its GiftList with code 0. Every other outcome passes null: -16 for a failed fetch,
 * -12 for cancellation, -1 for interface, connection or HTTP errors, and -23002 for a timeout.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetSubGiftListCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.GiftList;

class SubGiftListCallbackAdapter implements GetSubGiftListCallback {
	final Commplatform owner;
	final Context context;
	final CallbackListener listener;

	SubGiftListCallbackAdapter(final Commplatform owner, final Context context,
			final CallbackListener listener) {
		this.owner = owner;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void getSubGiftListFailed() {
		// The Activity is looked up at delivery time, so a later getTempActivity result is the one
		// used.
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getMyGifts | getSubGiftListFailed");
				listener.callback(-16, null);
			}
		});
	}

	@Override
	public void getSubGiftListSuccess(final GiftList subGiftList) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getMyGifts | getSubGiftListSuccess");
				// subGiftList is final so the Runnable can capture it, and it is forwarded as is.
				listener.callback(0, subGiftList);
			}
		});
	}

	@Override
	public void onCanceled(Object tag) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getMyGifts | onCanceled");
				listener.callback(-12, null);
			}
		});
	}

	@Override
	public boolean onCommonInterfaceError(Object tag, int code, String message) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getMyGifts | onCommonInterfaceError");
				// The code and message are not passed on, because this case shares -1 with
				// connection and HTTP errors.
				listener.callback(-1, null);
			}
		});
		// true is returned right after queuing, before the listener runs.
		return true;
	}

	@Override
	public void onConnectError(Object tag, int code) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getMyGifts | onConnectError");
				listener.callback(-1, null);
			}
		});
	}

	@Override
	public void onHttpError(Object tag, int code) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getMyGifts | onHttpError");
				listener.callback(-1, null);
			}
		});
	}

	@Override
	public void onRequestTimeout(Object tag) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getMyGifts | onRequestTimeout");
				listener.callback(-23002, null);
			}
		});
	}

}
