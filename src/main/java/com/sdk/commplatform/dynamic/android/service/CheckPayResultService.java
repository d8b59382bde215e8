/*
 * Runs as a plugin service behind a proxy Service and polls the payment platform until pending
 * orders reach a final state. addCheckOrder and addCheckOrderExt copy an order's callback into the
 * static payMap or payExtMap, and onStartCommand then starts a first timer round at once. Each
 * round records every tracked order in pendingOrders and sends one asynchronous query per order.
 * Each answer drops the order when its result is final and reports it on the UI thread. The
 * round's last answer schedules the next round after a configured delay, or stops the service once
 * the total wait reaches maxQueryInterval.
 */
package com.sdk.commplatform.dynamic.android.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.RecordDataExTableAdapter;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.PaymentState;
import com.sdk.commplatform.entry.QueryPayment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CheckPayResultService extends BaseService {

	static String TAG = "CheckPayResultService";
	/**
	 * Maps an order id to the OnPayProcessListener waiting on it. It is static so addCheckOrder
	 * can fill it before a service instance exists, and it is also the lock for every payMap
	 * round.
	 */
	static HashMap payMap = new HashMap();
	/**
	 * Maps an order id to the CallbackListener for the query-based check. It follows the same
	 * pattern as payMap and serves as its own lock.
	 */
	static HashMap payExtMap = new HashMap();
	/**
	 * Counts the rounds started, across both maps. Each callback uses checkCount - 1 to pick the
	 * next delay from queryIntervals.
	 */
	static int checkCount = 0;
	/**
	 * Keeps onStartCommand from starting a second polling loop. Only onDestroy resets it.
	 */
	private static boolean isRunning = false;
	/**
	 * Holds the orders of the current round that still wait for an answer. A round ends when this
	 * list empties.
	 */
	ArrayList pendingOrders = new ArrayList();
	/**
	 * Sum of the delays scheduled so far, in seconds. It is compared with maxQueryInterval to
	 * decide when to stop.
	 */
	long elapsedTime = 0L;
	Timer timer = null;
	/**
	 * Delays in seconds between rounds, parsed from preferences. The last entry is reused once
	 * checkCount passes the end of the list.
	 */
	ArrayList queryIntervals = new ArrayList();
	int maxQueryInterval = 0;

	/**
	 * These static bridges let the nested static callback and timer classes reach the private
	 * methods of a given service instance.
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
	 * Only orders that Commplatform already tracks are added, along with the listener Commplatform
	 * holds for them. Adding the same id again replaces its listener.
	 */
	public static void addCheckOrder(String orderId) {
		synchronized (payMap) {
			if (Commplatform.getInstance().getPayMap()
					.containsKey(orderId)) {
				payMap.put(orderId, Commplatform.getInstance()
						.getPayMapCallback(orderId));
			}
			return;
		}
	}

	public static void addCheckOrderExt(String orderId) {
		synchronized (payExtMap) {
			if (Commplatform.getInstance().getPayExtMap()
					.containsKey(orderId)) {
				payExtMap.put(orderId, Commplatform.getInstance()
						.getPayExtMapCallback(orderId));
			}
			return;
		}
	}

	/**
	 * Returns the Activity Commplatform stored for the order. It returns null when the id is null,
	 * nothing is stored, or the lookup or cast throws.
	 */
	private Activity getActivity(String orderId) {
		Activity localActivity;
		if (orderId != null) {
			localActivity = null;
			try {
				localActivity = (Activity) Commplatform.getInstance()
						.getPayContextMap(orderId);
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
	 * Appends each comma-separated value, so "5,10,30" yields [5, 10, 30]. A piece that is not a
	 * plain integer, such as one with spaces around it, makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private void parseQueryIntervals(String intervals) {
		String[] intervalTexts = intervals.split(",");
		if ((intervalTexts != null) && (intervalTexts.length > 0)) {
			for (int i = 0; i < intervalTexts.length; i++) {
				this.queryIntervals.add(Integer.valueOf(intervalTexts[i]));
			}
			Logger.d(TAG, "parserQueryIntevals = " + this.queryIntervals.toString());
		}
	}

	/**
	 * Delivers the code to the listener on the UI thread of the Activity saved for the order. If
	 * the listener, the order id or the Activity is missing, the result is dropped without notice.
	 */
	final void doCallback(
			final MiscCallbackListener.OnPayProcessListener paramOnPayProcessListener,
			final int code, String orderId) {
		if (paramOnPayProcessListener != null && orderId != null) {
			Activity localActivity = getActivity(orderId);
			if (localActivity != null) {
				Logger.d(TAG, "activity != null");

				localActivity.runOnUiThread(new Runnable() {
					public void run() {
						paramOnPayProcessListener.finishPayProcess(code);
					}
				});
			}
		}
	}

	/**
	 * Follows the same rule as doCallback, but also hands over the converted PayResult, which is
	 * null for every failure code.
	 */
	final void doCallbackExt(final CallbackListener paramCallbackListener,
			final int code, String orderId, final PayResult paramPayResult) {
		if (paramCallbackListener != null && orderId != null) {
			Activity localActivity = getActivity(orderId);
			if (localActivity != null) {
				Logger.d(TAG, "doCallbackExt | activity != null");

				localActivity.runOnUiThread(new Runnable() {
					public void run() {
						paramCallbackListener.callback(code, paramPayResult);
					}
				});
			}
		}
	}

	/**
	 * PayCheckCallback calls this when an answer is final, so later rounds no longer query this
	 * order.
	 */
	private void removeOrder(String orderId) {
		synchronized (payMap) {
			if (payMap.containsKey(orderId)) {
				payMap.remove(orderId);
			}
			return;
		}
	}

	/**
	 * Asks Commplatform asynchronously whether the order was paid, using the proxy service as
	 * context. The answer arrives in PayCheckCallback.
	 */
	private void checkPaySuccess(final String orderId,
			final MiscCallbackListener.OnPayProcessListener listener) {
		if (listener != null) {
			Commplatform.getInstance().checkPaySuccess(orderId, that,
					new PayCheckCallback(this, orderId, listener));
		}
	}

	/**
	 * Query-based variant: wraps the order id as the trade number of a QueryPayment and routes the
	 * answer to PayExtCheckCallback.
	 */
	private void queryPayment(final String orderId,
			final CallbackListener listener) {
		if (listener != null) {
			QueryPayment localQueryPayment = new QueryPayment();
			localQueryPayment.setTradeNo(orderId);
			Commplatform.getInstance().queryPayment(localQueryPayment, that,
					new PayExtCheckCallback(this, orderId, listener));
		}
	}

	final void removeExtOrder(String orderId) {
		synchronized (payExtMap) {
			if (payExtMap.containsKey(orderId)) {
				payExtMap.remove(orderId);
			}
			return;
		}
	}

	/**
	 * Copies the platform's payment state field by field into the PayResult handed to callers. A
	 * null state gives a null result.
	 */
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

	/**
	 * Clears both static maps, so orders still pending are forgotten. It also resets isRunning so
	 * a later start command begins a new loop.
	 */
	@Override
	public void onDestroy() {
		payMap.clear();
		payExtMap.clear();
		isRunning = false;

		if (this.timer != null) {
			this.timer.cancel();
			this.timer.purge();
		}
	}

	/**
	 * Only the first start command while not running sets up polling; later ones just return.
	 * START_NOT_STICKY means the system does not recreate the service after killing it.
	 */
	@Override
	public int onStartCommand(Intent paramIntent, int flags, int startId) {
		Logger.d(TAG, "isRun  =" + isRunning);

		if (!isRunning) {
			Logger.d(TAG, "onStartCommand");

			// With nothing to check, the proxy service stops at once. isRunning is still set
			// below.
			if ((payMap.size() == 0) && (payExtMap.size() == 0)) {
				Logger.d(TAG, "stopSelf");
				this.that.stopSelf();
			}

			else {
				// These values are read before the first round, because every callback indexes
				// queryIntervals and compares elapsedTime against maxQueryInterval.
				String queryInterval = SDKSharePreference.getQueryInterval(this.that);
				Logger.d(TAG, "mQueryInterval = " + queryInterval);
				parseQueryIntervals(queryInterval);
				maxQueryInterval = Integer.valueOf(SDKSharePreference.getMaxQueryInterval(that)).intValue();
				checkCount = 0;
				timer = new Timer();

				// Only one map is polled per run: payMap whenever it has orders, payExtMap only
				// when payMap is empty. The first round has no delay and adds nothing to
				// elapsedTime.
				if (payMap.size() != 0) {
					timer.schedule(new PayCheckTimerTask(this), 0L);

				} else if (payExtMap.size() != 0) {
					timer.schedule(new PayExtCheckTimerTask(this), 0L);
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
	public void setService(Service paramService, String dexPath) {
		Logger.d(TAG, "setProxy: proxyService= " + paramService + ", dexPath= "
				+ dexPath);
		this.mProxyService = paramService;
		this.that = paramService;
		this.mDexPath = dexPath;
	}

	/**
	 * Handles one order's paid-or-not answer. Codes 0, -19032, -18003 and -10 are final: the order
	 * leaves payMap, and the listener gets 0 for success or -18003 otherwise. -4004 and any other
	 * code leave the order in payMap, to be asked again next round.
	 */
	static class PayCheckCallback extends CallbackListener<Boolean> {
		final CheckPayResultService service;
		final String orderId;
		final MiscCallbackListener.OnPayProcessListener listener;

		PayCheckCallback(CheckPayResultService service, String orderId, MiscCallbackListener.OnPayProcessListener listener) {
			this.service = service;
			this.orderId = orderId;
			this.listener = listener;
		}

		@Override
		public void callback(int responseCode, Boolean paid) {
			Logger.d(CheckPayResultService.TAG, "checkPayResult  paramInt = " + responseCode);
			if (responseCode == 0) {
				Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.remove(" + orderId + ")");
				CheckPayResultService.accessRemoveOrder(this.service, this.orderId);
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_SUCCESS");
				// Success is recorded with result "0" before the listener hears of it.
				Commplatform.getInstance().insertAndSendRecord("0", this.orderId);
				this.service.doCallback(this.listener, responseCode, this.orderId);
			} else if (responseCode == -19032) {
				Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.remove(" + this.orderId + ")");
				CheckPayResultService.accessRemoveOrder(this.service, this.orderId);
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_UNEXIST_ORDER");
				// The order's stored rows are deleted instead of a result being recorded.
				RecordDataExTableAdapter.deleteByOrderId(this.service.that, this.orderId);
				this.service.doCallback(this.listener, -18003, this.orderId);
			} else if (responseCode == -18003) {
				Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.remove(" + this.orderId + ")");
				CheckPayResultService.accessRemoveOrder(this.service, this.orderId);
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_PAY_FAILURE");
				// The failure record is "999" followed by any SDK result stored for the order. For
				// example, a stored "12" gives "99912".
				String sdkResult = RecordDataExTableAdapter.queryThreadSDKResult(this.service.that, this.orderId);
				if (TextUtils.isEmpty(sdkResult)) {
					Commplatform.getInstance().insertAndSendRecord("999", this.orderId);
				} else {
					Commplatform.getInstance().insertAndSendRecord("999" + sdkResult, this.orderId);
				}
				this.service.doCallback(this.listener, -18003, this.orderId);
			} else if (responseCode == -10) {
				Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.remove(" + this.orderId + ")");
				CheckPayResultService.accessRemoveOrder(this.service, this.orderId);
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_SERVER_RETURN_ERROR");
				// No record is written for this code.
				this.service.doCallback(this.listener,  -18003, this.orderId);
			} else if (responseCode == -4004) {
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED");
			} else {
				Logger.d(CheckPayResultService.TAG, "checkPaySuccess finishPayProcess COM_PLATFORM_ERROR_UNKNOWN");
			}

			// Held as the timer task holds it while it fills pendingOrders, so an answer never sees
			// a round that is still being filled.
			synchronized (CheckPayResultService.payMap) {
				if (this.service.pendingOrders.size() >= 1) {
					this.service.pendingOrders.remove(this.orderId);
				}
				// An empty map ends the service at once, even while other answers of the round are
				// outstanding. Otherwise only the answer that empties pendingOrders sets up the
				// next round.
				if (CheckPayResultService.payMap.size() == 0) {
					Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.size = 0");
					Logger.d(CheckPayResultService.TAG, "stopSelf");
					this.service.that.stopSelf();
				} else if (this.service.pendingOrders.size() == 0) {
					if (this.service.timer != null) {
						this.service.timer.cancel();
						this.service.timer.purge();
					}
					// Stops once the delays already scheduled add up to maxQueryInterval. Take
					// intervals [5, 10, 30] and a maximum of 60. The answers to rounds 1 to 4
					// schedule waits of 5, 10, 30 and 30 seconds, so elapsedTime goes 5, 15, 45,
					// 75, and the answers to round 5 stop the service.
					if (this.service.elapsedTime >= this.service.maxQueryInterval) {
						Logger.d(CheckPayResultService.TAG, "stopSelf");
						this.service.that.stopSelf();
					} else {
						this.service.timer = new Timer();
						int i;
						// The round that just ended has already raised checkCount, so round n uses
						// entry n - 1. Past the end of the list the last entry is reused; for
						// example, round 4 with three entries uses index 2.
						if (CheckPayResultService.checkCount - 1 >= this.service.queryIntervals.size()) {
							i = this.service.queryIntervals.size() - 1;
						} else {
							i = CheckPayResultService.checkCount - 1;
						}
						Logger.d(CheckPayResultService.TAG, "new Timer start interval time = " + this.service.queryIntervals.get(i));

						// Entries are seconds, turned into the milliseconds Timer.schedule
						// expects.
						this.service.timer.schedule(new PayCheckTimerTask(this.service), 1000 * ((Integer) this.service.queryIntervals.get(i)).intValue());

						this.service.elapsedTime = (this.service.elapsedTime + ((Integer) this.service.queryIntervals.get(i)).intValue());
						Logger.d(CheckPayResultService.TAG, "outTime = " + this.service.elapsedTime);
					}
				}
			}
		}
	}

	/**
	 * Follows the same flow as PayCheckCallback over payExtMap, but each answer carries a full
	 * PaymentState. Only a success passes a converted PayResult to the listener.
	 */
	static class PayExtCheckCallback extends CallbackListener<PaymentState> {
		final CheckPayResultService service;
		final String orderId;
		final CallbackListener listener;

		PayExtCheckCallback(CheckPayResultService service, String orderId, CallbackListener listener) {
			this.service = service;
			this.orderId = orderId;
			this.listener = listener;
		}

		@Override
		public void callback(int responseCode, PaymentState paymentState) {
			Logger.d(CheckPayResultService.TAG, "checkPayExtResult | responseCode = " + responseCode);
			if (responseCode == 0) {
				Logger.d(CheckPayResultService.TAG, "checkPayExtSuccess payExtMap.remove(" + this.orderId + ")");
				this.service.removeExtOrder(this.orderId);
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_SUCCESS");
				Commplatform.getInstance().insertAndSendRecord("0", this.orderId);
				this.service.doCallbackExt(this.listener, responseCode, this.orderId, CheckPayResultService.accessToPayResult(this.service, paymentState));
			} else if (responseCode == -19032) {
				Logger.d(CheckPayResultService.TAG, "checkPayExtSuccess payExtMap.remove(" + this.orderId + ")");
				this.service.removeExtOrder(this.orderId);
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_UNEXIST_ORDER");
				RecordDataExTableAdapter.deleteByOrderId(this.service.that, this.orderId);
				this.service.doCallbackExt(this.listener, -18003, this.orderId, null);
			} else if (responseCode == -18003) {
				Logger.d(CheckPayResultService.TAG, "checkPayExtSuccess payExtMap.remove(" + this.orderId + ")");
				this.service.removeExtOrder(this.orderId);
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_PAY_FAILURE");
				String sdkResult = RecordDataExTableAdapter.queryThreadSDKResult(this.service.that, this.orderId);
				if (TextUtils.isEmpty(sdkResult)) {
					Commplatform.getInstance().insertAndSendRecord("999", this.orderId);
				} else {
					Commplatform.getInstance().insertAndSendRecord("999" + sdkResult, this.orderId);
				}
				this.service.doCallbackExt(this.listener, -18003, this.orderId, null);
			} else if (responseCode == -10) {
				Logger.d(CheckPayResultService.TAG, "checkPayExtSuccess payExtMap.remove(" + this.orderId + ")");

				this.service.removeExtOrder(this.orderId);
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_SERVER_RETURN_ERROR");
				this.service.doCallbackExt(this.listener, -18003, this.orderId, null);
			} else if (responseCode == -4004) {
				Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED");
			} else {
				Logger.d(CheckPayResultService.TAG, "checkPayExtSuccess finishPayProcess COM_PLATFORM_ERROR_UNKNOWN");
			}

			// Held as the timer task holds it while it fills pendingOrders, so an answer never sees
			// a round that is still being filled.
			synchronized (CheckPayResultService.payExtMap) {
				if (this.service.pendingOrders.size() >= 1) {
					this.service.pendingOrders.remove(this.orderId);
				}
				// Applies the same stop and reschedule rules as for payMap, with a
				// PayExtCheckTimerTask for the next round.
				if (CheckPayResultService.payExtMap.size() == 0) {
					Logger.d(CheckPayResultService.TAG, "checkPayExtSuccess payExtMap.size = 0");
					Logger.d(CheckPayResultService.TAG, "stopSelf");
					this.service.that.stopSelf();
				} else if (this.service.pendingOrders.size() == 0) {
					if (this.service.timer != null) {
						this.service.timer.cancel();
						this.service.timer.purge();
					}
					if (this.service.elapsedTime >= this.service.maxQueryInterval) {
						Logger.d(CheckPayResultService.TAG, "stopSelf");
						this.service.that.stopSelf();
					} else {
						this.service.timer = new Timer();
						int i;
						if (CheckPayResultService.checkCount - 1 >= this.service.queryIntervals.size()) {
							 i = this.service.queryIntervals.size() - 1;
						} else {
							i = CheckPayResultService.checkCount - 1;
						}
						Logger.d(CheckPayResultService.TAG, "new Timer start interval time = " + this.service.queryIntervals.get(i));

						this.service.timer.schedule(new PayExtCheckTimerTask(this.service), 1000 * ((Integer) this.service.queryIntervals.get(i)).intValue());

						this.service.elapsedTime = (this.service.elapsedTime + ((Integer) this.service.queryIntervals.get(i)).intValue());
						Logger.d(CheckPayResultService.TAG, "outTime = " + this.service.elapsedTime);
					}
				}
			}
		}
	}

	/**
	 * Runs one polling round over payMap on the Timer's thread.
	 */
	static class PayCheckTimerTask extends TimerTask {
		final CheckPayResultService service;

		PayCheckTimerTask(CheckPayResultService service) {
			this.service = service;
		}

		@Override
		public void run() {
			// The count rises before the round starts, so the callbacks of round n read checkCount
			// as n.
			CheckPayResultService.checkCount = 1 + CheckPayResultService.checkCount;
			try {
				// Holding the lock also keeps addCheckOrder and removeOrder from changing payMap
				// while the iterator walks it.
				synchronized (CheckPayResultService.payMap) {
					Iterator iterator = CheckPayResultService.payMap.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry) iterator.next();
						Logger.d(CheckPayResultService.TAG, "entry.order = " + entry.getKey() + " entry.value = " + entry.getValue());
						this.service.pendingOrders.add(entry.getKey());
						CheckPayResultService.accessCheckPaySuccess(this.service, (String) entry.getKey(), (MiscCallbackListener.OnPayProcessListener) entry.getValue());
					}
					Logger.d(CheckPayResultService.TAG, "checkCount = " + CheckPayResultService.checkCount);
					Logger.d(CheckPayResultService.TAG, "payMap size = " + CheckPayResultService.payMap.size());
				}
			}catch (java.lang.Exception e) {
				// Any exception ends this round's sending and is only logged.
				Logger.e(CheckPayResultService.TAG, "PayCheckTimerTask e = ", e);
			}
		}
	}

	/**
	 * Runs the same round over payExtMap, sending queryPayment requests instead.
	 */
	static class PayExtCheckTimerTask extends TimerTask {
		final CheckPayResultService service;

		PayExtCheckTimerTask(CheckPayResultService service) {
			this.service = service;
		}

		@Override
		public void run() {
			CheckPayResultService.checkCount = 1 + CheckPayResultService.checkCount;
			try {
				synchronized (CheckPayResultService.payExtMap) {
					Iterator iterator = CheckPayResultService.payExtMap.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry) iterator.next();
						Logger.d(CheckPayResultService.TAG, "payExtMap | entry.order = " + entry.getKey() + " entry.value = " + entry.getValue());
						this.service.pendingOrders.add(entry.getKey());
						CheckPayResultService.accessQueryPayment(this.service, (String) entry.getKey(), (CallbackListener) entry.getValue());
					}
					Logger.d(CheckPayResultService.TAG, "checkCount = " + CheckPayResultService.checkCount);
					Logger.d(CheckPayResultService.TAG, "payExtMap size = " + CheckPayResultService.payExtMap.size());
				}
			}catch (java.lang.Exception e) {
				Logger.e(CheckPayResultService.TAG, "PayExtCheckTimerTask e = ", e);
			}
		}
	}
}
