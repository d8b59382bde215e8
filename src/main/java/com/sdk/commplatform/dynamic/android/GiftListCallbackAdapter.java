/*
 * Relays the result of a gift-list request to a CallbackListener as a status code plus payload,
 * logging each outcome first. Every handler posts its work through the Activity that
 * owner.getTempActivity(context) returns, so the listener runs on the UI thread instead of the
 * thread that delivered the result. Only a successful fetch carries data, the GiftList. Each other
 * outcome passes null with a code: -16 for a failed fetch, -12 for cancellation, -1 for interface,
 * connection or HTTP errors, and -23002 for a timeout.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetGiftListCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.GiftList;

class GiftListCallbackAdapter implements GetGiftListCallback {
	final Commplatform owner;
	final Context context;
	final CallbackListener listener;

	GiftListCallbackAdapter(final Commplatform owner,
			final Context context, final CallbackListener listener) {
		this.owner = owner;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void getGiftListFailed() {
		// The Activity is looked up when the result arrives, not when the adapter is built, so
		// whichever one getTempActivity returns at that moment receives the post.
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGiftList | getGiftListFailed");
				listener.callback(-16, null);
			}
		});
	}

	@Override
	public void getGiftListSuccess(final GiftList giftList) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGiftList | getGiftListSuccess");
				// giftList is final so the Runnable can capture it, and it is forwarded unchanged,
				// null included.
				listener.callback(0, giftList);
			}
		});
	}

	@Override
	public void onCanceled(Object tag) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGiftList | onCanceled");
				listener.callback(-12, null);
			}
		});
	}

	@Override
	public boolean onCommonInterfaceError(Object tag, int code, String message) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGiftList | onCommonInterfaceError");
				// Interface, connection and HTTP errors all give -1, so the code and message never
				// reach the listener.
				listener.callback(-1, null);
			}
		});
		// true is returned as soon as the Runnable is queued, possibly before the listener has
		// run.
		return true;
	}

	@Override
	public void onConnectError(Object tag, int code) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGiftList | onConnectError");
				listener.callback(-1, null);
			}
		});
	}

	@Override
	public void onHttpError(Object tag, int code) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGiftList | onHttpError");
				listener.callback(-1, null);
			}
		});
	}

	@Override
	public void onRequestTimeout(Object tag) {
		owner.getTempActivity(context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("NdCommplatform", "getGiftList | onRequestTimeout");
				listener.callback(-23002, null);
			}
		});
	}

}
