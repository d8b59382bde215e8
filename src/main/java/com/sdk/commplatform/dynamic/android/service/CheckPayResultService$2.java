package com.sdk.commplatform.dynamic.android.service;

import android.text.TextUtils;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.database.RecordDataExTableAdapter;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.PaymentState;

import java.util.Timer;

/**
 * Handles one order's queryPayment answer for payExtMap, then ends the round or schedules the next
 * PayExtCheckTimerTask.
 */
class CheckPayResultService$2 extends CallbackListener<PaymentState> {
	final CheckPayResultService service;
	final String orderId;
	final CallbackListener listener;

	CheckPayResultService$2(CheckPayResultService paramService, String paramString, CallbackListener paramCallbackListener) {
		this.service = paramService;
		this.orderId = paramString;
		this.listener = paramCallbackListener;
	}

	@Override
	public void callback(int responseCode, PaymentState paramPaymentState) {
		Logger.d(CheckPayResultService.TAG, "checkPayExtResult | responseCode = " + responseCode);
		// Codes are handled as in the payMap callback: 0, -19032, -18003 and -10 drop the order,
		// while -4004 and others keep it for another round.
		if (responseCode == 0) {
			Logger.d(CheckPayResultService.TAG, "checkPayExtSuccess payExtMap.remove(" + this.orderId + ")");
			this.service.removeExtOrder(this.orderId);
			Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_SUCCESS");
			Commplatform.getInstance().insertAndSendRecord("0", this.orderId);
			// Only success carries a PayResult built from the PaymentState; the failure paths pass
			// null with code -18003.
			this.service.doCallbackExt(this.listener, responseCode, this.orderId, CheckPayResultService.accessToPayResult(this.service, paramPaymentState));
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
			// Failure is recorded as "999" plus the stored SDK result, or plain "999" when none is
			// stored.
			String str = RecordDataExTableAdapter.queryThreadSDKResult(this.service.that, this.orderId);
			if (TextUtils.isEmpty(str)) {
				Commplatform.getInstance().insertAndSendRecord("999", this.orderId);
			} else {
				Commplatform.getInstance().insertAndSendRecord("999" + str, this.orderId);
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
				// Counted as answered regardless of outcome.
				this.service.pendingOrders.remove(this.orderId);
			}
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
					// checkCount was incremented when the round started, so round 1 uses the first
					// interval and rounds past the list length reuse the last one.
					if (CheckPayResultService.checkCount - 1 >= this.service.queryIntervals.size()) {
						 i = this.service.queryIntervals.size() - 1;
					} else {
						i = CheckPayResultService.checkCount - 1;
					}
					Logger.d(CheckPayResultService.TAG, "new Timer start interval time = " + this.service.queryIntervals.get(i));

					// Intervals are seconds, hence the factor 1000. elapsedTime sums seconds and is
					// compared with maxQueryInterval.
					this.service.timer.schedule(new CheckPayResultService$PayExtCheckTimerTask(this.service), 1000 * ((Integer) this.service.queryIntervals.get(i)).intValue());

					this.service.elapsedTime = (this.service.elapsedTime + ((Integer) this.service.queryIntervals.get(i)).intValue());
					Logger.d(CheckPayResultService.TAG, "outTime = " + this.service.elapsedTime);
				}
			}
		}
	}
}
