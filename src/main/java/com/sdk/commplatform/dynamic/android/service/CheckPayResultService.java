package com.sdk.commplatform.dynamic.android.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.PaymentState;
import com.sdk.commplatform.entry.QueryPayment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Polls the payment server for orders whose result is not yet known. payMap holds orders checked
 * with checkPaySuccess, and payExtMap holds orders checked with queryPayment. Both are static, so
 * orders added before the service starts are seen by it.
 */
public class CheckPayResultService extends BaseService {

	static String TAG = "CheckPayResultService";
	static HashMap payMap = new HashMap();
	static HashMap payExtMap = new HashMap();
	static int checkCount = 0;
	private static boolean isRunning = false;
	ArrayList pendingOrders = new ArrayList();
	long elapsedTime = 0L;
	Timer timer = null;
	ArrayList queryIntervals = new ArrayList();
	int maxQueryInterval = 0;

	/**
	 * Static accessors let the callback and timer-task classes call this class's private methods.
	 */
	static PayResult accessToPayResult(CheckPayResultService service, PaymentState paymentState) {
		return service.toPayResult(paymentState);
	}

	static void accessRemoveOrder(CheckPayResultService service, String orderId) {
		service.removeOrder(orderId);
	}

	static void accessQueryPayment(CheckPayResultService service, String orderId, CallbackListener listener) {
		service.queryPayment(orderId, listener);
	}

	static void accessCheckPaySuccess(CheckPayResultService service, String orderId,
			MiscCallbackListener.OnPayProcessListener listener) {
		service.checkPaySuccess(orderId, listener);
	}

	/**
	 * Only orders that Commplatform already has registered are queued, together with their
	 * listener; unknown ids are ignored.
	 */
	public static void addCheckOrder(String paramString) {
		synchronized (payMap) {
			if (Commplatform.getInstance().getPayMap()
					.containsKey(paramString)) {
				payMap.put(paramString, Commplatform.getInstance()
						.getPayMapCallback(paramString));
			}
			return;
		}
	}

	public static void addCheckOrderExt(String paramString) {
		synchronized (payExtMap) {
			if (Commplatform.getInstance().getPayExtMap()
					.containsKey(paramString)) {
				payExtMap.put(paramString, Commplatform.getInstance()
						.getPayExtMapCallback(paramString));
			}
			return;
		}
	}

	/**
	 * Returns null for a null id, or when the lookup or the Activity cast throws (which is
	 * logged).
	 */
	private Activity getActivity(String paramString) {
		Activity localActivity;
		if (paramString != null) {
			localActivity = null;
			try {
				localActivity = (Activity) Commplatform.getInstance()
						.getPayContextMap(paramString);
				Logger.d(TAG, "getActivity = " + localActivity);
			} catch (Exception localException) {
				Logger.e(TAG, "getActivity e = ", localException);
			}
		} else {
			localActivity = null;
		}
		return localActivity;
	}

	/**
	 * Expects comma-separated whole seconds; for example "5,10,30" gives [5, 10, 30]. A
	 * non-numeric entry throws NumberFormatException to the caller. Values are appended, so this
	 * must run once per polling run.
	 */
	private void parseQueryIntervals(String paramString) {
		String[] arrayOfString = paramString.split(",");
		if ((arrayOfString != null) && (arrayOfString.length > 0)) {
			for (int i = 0; i < arrayOfString.length; i++) {
				this.queryIntervals.add(Integer.valueOf(arrayOfString[i]));
			}
			Logger.d(TAG, "parserQueryIntevals = " + this.queryIntervals.toString());
		}
	}

	final void doCallback(
			final MiscCallbackListener.OnPayProcessListener paramOnPayProcessListener,
			final int paramInt, String paramString) {
		// The listener is called only when the order's Activity is found, and then on its UI
		// thread; otherwise the result is dropped.
		if (paramOnPayProcessListener != null && paramString != null) {
			Activity localActivity = getActivity(paramString);
			if (localActivity != null) {
				Logger.d(TAG, "activity != null");

				localActivity.runOnUiThread(new Runnable() {
					public void run() {
						paramOnPayProcessListener.finishPayProcess(paramInt);
					}
				});
			}
		}
	}

	final void doCallbackExt(final CallbackListener paramCallbackListener,
			final int paramInt, String paramString, final PayResult paramPayResult) {
		if (paramCallbackListener != null && paramString != null) {
			Activity localActivity = getActivity(paramString);
			if (localActivity != null) {
				Logger.d(TAG, "doCallbackExt | activity != null");

				localActivity.runOnUiThread(new Runnable() {
					public void run() {
						paramCallbackListener.callback(paramInt, paramPayResult);
					}
				});
			}
		}
	}

	private void removeOrder(String paramString) {
		synchronized (payMap) {
			if (payMap.containsKey(paramString)) {
				payMap.remove(paramString);
			}
			return;
		}
	}

	private void checkPaySuccess(final String orderId,
			final MiscCallbackListener.OnPayProcessListener listener) {
		if (listener != null) {
			Commplatform.getInstance().checkPaySuccess(orderId, that,
					new CheckPayResultService$1(this, orderId, listener));
		}
	}

	private void queryPayment(final String orderId,
			final CallbackListener listener) {
		if (listener != null) {
			QueryPayment localQueryPayment = new QueryPayment();
			localQueryPayment.setTradeNo(orderId);
			Commplatform.getInstance().queryPayment(localQueryPayment, that,
					new CheckPayResultService$2(this, orderId, listener));
		}
	}

	final void removeExtOrder(String paramString) {
		synchronized (payExtMap) {
			if (payExtMap.containsKey(paramString)) {
				payExtMap.remove(paramString);
			}
			return;
		}
	}

	private PayResult toPayResult(PaymentState paramPaymentState) {
		PayResult localPayResult;
		if (paramPaymentState == null) {
			localPayResult = null;
		} else {
			localPayResult = new PayResult();
			localPayResult.setTradeStatus(paramPaymentState.getTradeStatus());
			localPayResult.setUin(paramPaymentState.getUin());
			localPayResult.setConsumeStreamId(paramPaymentState
					.getConsumeStreamId());
			localPayResult
					.setChargeAmount(paramPaymentState.getChargeAmount());
			localPayResult.setChargeAmountIncVAT(paramPaymentState
					.getChargeAmountIncVAT());
			localPayResult.setChargeAmountExclVAT(paramPaymentState
					.getChargeAmountExclVAT());
			localPayResult.setCurrency(paramPaymentState.getCurrency());
			localPayResult.setCountry(paramPaymentState.getCountry());
			localPayResult.setShare(paramPaymentState.getShare());
			localPayResult.setPayChannel(paramPaymentState.getPayChannel());
			localPayResult.setNote(paramPaymentState.getNote());
		}
		return localPayResult;
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		Logger.d(TAG, "onBind");

		return null;
	}

	@Override
	public void onDestroy() {
		// Clearing the static maps means orders still pending when the service dies are not
		// checked by a later start.
		payMap.clear();
		payExtMap.clear();
		// Lets the next onStartCommand begin a new polling run.
		isRunning = false;

		if (this.timer != null) {
			this.timer.cancel();
			this.timer.purge();
		}
	}

	@Override
	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		Logger.d(TAG, "isRun  =" + isRunning);

		// Static flag, so repeated start commands during an active run do nothing.
		if (!isRunning) {
			Logger.d(TAG, "onStartCommand");

			if ((payMap.size() == 0) && (payExtMap.size() == 0)) {
				Logger.d(TAG, "stopSelf");
				// Nothing to check. isRunning is still set below, and only onDestroy clears it.
				this.that.stopSelf();
			}

			else {
				String queryInterval = SDKSharePreference.getQueryInterval(this.that);
				Logger.d(TAG, "mQueryInterval = " + queryInterval);
				parseQueryIntervals(queryInterval);
				maxQueryInterval = Integer.valueOf(SDKSharePreference.getMaxQueryInterval(that)).intValue();
				checkCount = 0;
				timer = new Timer();

				// Only one queue is polled per run. payMap wins, and payExtMap is polled only when
				// payMap is empty. The first round starts immediately.
				if (payMap.size() != 0) {
					timer.schedule(new CheckPayResultService$PayCheckTimerTask(this), 0L);

				} else if (payExtMap.size() != 0) {
					timer.schedule(new CheckPayResultService$PayExtCheckTimerTask(this), 0L);
				}
			}
			isRunning = true;
		}
		return Service.START_NOT_STICKY;
	}

	@Override
	public void setDynamicContext(Context paramContext) {
		Logger.d(TAG, "setDynamicContext");
		this.dynamicContext = paramContext;
	}

	@Override
	public void setService(Service paramService, String paramString) {
		Logger.d(TAG, "setProxy: proxyService= " + paramService + ", dexPath= "
				+ paramString);
		this.mProxyService = paramService;
		// that is the proxy service; every stopSelf call goes through it.
		this.that = paramService;
		this.mDexPath = paramString;
	}
}
