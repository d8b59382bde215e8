package com.sdk.commplatform.dynamic.android.service;

import android.text.TextUtils;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.database.RecordDataExTableAdapter;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.Timer;

/**
 * Handles one order's checkPaySuccess answer, then decides whether the round is finished and when
 * the next round runs.
 */
class CheckPayResultService$1 extends CallbackListener<Boolean> {
	final CheckPayResultService service;
	final String orderId;
	final MiscCallbackListener.OnPayProcessListener listener;

	CheckPayResultService$1(CheckPayResultService paramService, String paramString, MiscCallbackListener.OnPayProcessListener paramOnPayProcessListener) {
		this.service = paramService;
		this.orderId = paramString;
		this.listener = paramOnPayProcessListener;
	}

	@Override
	public void callback(int responseCode, Boolean rel) {
		Logger.d(CheckPayResultService.TAG, "checkPayResult  paramInt = " + responseCode);
		// Codes 0, -19032, -18003 and -10 end tracking of the order. The caller sees 0 only for 0,
		// and -18003 for the others. Code -4004 and unknown codes leave the order in payMap for
		// the next round.
		if (responseCode == 0) {
			Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.remove(" + orderId + ")");
			CheckPayResultService.accessRemoveOrder(this.service, this.orderId);
			Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_SUCCESS");
			Commplatform.getInstance().insertAndSendRecord("0", this.orderId);
			this.service.doCallback(this.listener, responseCode, this.orderId);
		} else if (responseCode == -19032) {
			Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.remove(" + this.orderId + ")");
			CheckPayResultService.accessRemoveOrder(this.service, this.orderId);
			Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_UNEXIST_ORDER");
			RecordDataExTableAdapter.deleteByOrderId(this.service.that, this.orderId);
			this.service.doCallback(this.listener, -18003, this.orderId);
		} else if (responseCode == -18003) {
			Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.remove(" + this.orderId + ")");
			CheckPayResultService.accessRemoveOrder(this.service, this.orderId);
			Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_PAY_FAILURE");
			// The failure record is "999" followed by any stored SDK result for the order.
			String str = RecordDataExTableAdapter.queryThreadSDKResult(this.service.that, this.orderId);
			if (TextUtils.isEmpty(str)) {
				Commplatform.getInstance().insertAndSendRecord("999", this.orderId);
			} else {
				Commplatform.getInstance().insertAndSendRecord("999" + str, this.orderId);
			}
			this.service.doCallback(this.listener, -18003, this.orderId);
		} else if (responseCode == -10) {
			Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.remove(" + this.orderId + ")");
			CheckPayResultService.accessRemoveOrder(this.service, this.orderId);
			Logger.d(CheckPayResultService.TAG, "finishPayProcess COM_PLATFORM_ERROR_SERVER_RETURN_ERROR");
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
				// Removed whatever the code, so each answer counts towards finishing the round.
				this.service.pendingOrders.remove(this.orderId);
			}
			if (CheckPayResultService.payMap.size() == 0) {
				Logger.d(CheckPayResultService.TAG, "checkPaySuccess payMap.size = 0");
				Logger.d(CheckPayResultService.TAG, "stopSelf");
				this.service.that.stopSelf();
			} else if (this.service.pendingOrders.size() == 0) {
				if (this.service.timer != null) {
					this.service.timer.cancel();
					this.service.timer.purge();
				}
				// elapsedTime is checked before the next interval is added. With a max of 60 and 45
				// elapsed, a 30 s round still runs (75), and then the service stops.
				if (this.service.elapsedTime >= this.service.maxQueryInterval) {
					Logger.d(CheckPayResultService.TAG, "stopSelf");
					this.service.that.stopSelf();
				} else {
					this.service.timer = new Timer();
					int i;
					// Picks the interval by round. With intervals [5,10,30], checkCount 1 gives index
					// 0 (5 s), and checkCount 5 clamps to index 2 (30 s).
					if (CheckPayResultService.checkCount - 1 >= this.service.queryIntervals.size()) {
						i = this.service.queryIntervals.size() - 1;
					} else {
						i = CheckPayResultService.checkCount - 1;
					}
					Logger.d(CheckPayResultService.TAG, "new Timer start interval time = " + this.service.queryIntervals.get(i));

					this.service.timer.schedule(new CheckPayResultService$PayCheckTimerTask(this.service), 1000 * ((Integer) this.service.queryIntervals.get(i)).intValue());

					this.service.elapsedTime = (this.service.elapsedTime + ((Integer) this.service.queryIntervals.get(i)).intValue());
					Logger.d(CheckPayResultService.TAG, "outTime = " + this.service.elapsedTime);
				}
			}
		}
	}
}
