package com.sdk.commplatform.dynamic.android.service;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

class CheckPayResultService$PayCheckTimerTask extends TimerTask {
	final CheckPayResultService service;

	CheckPayResultService$PayCheckTimerTask(CheckPayResultService paramCheckPayResultService) {
		this.service = paramCheckPayResultService;
	}

	@Override
	public void run() {
		// Counted before querying, so callbacks see at least 1 and the first round picks interval
		// index 0.
		CheckPayResultService.checkCount = 1 + CheckPayResultService.checkCount;
		try {
			synchronized (CheckPayResultService.payMap) {
				Iterator localIterator = CheckPayResultService.payMap.entrySet().iterator();
				while (localIterator.hasNext()) {
					Map.Entry localEntry = (Map.Entry) localIterator.next();
					Logger.d(CheckPayResultService.TAG, "entry.order = " + (String) localEntry.getKey() + " entry.value = " + localEntry.getValue());
					// Added before the query is sent, so the callback can remove it even if it
					// answers at once.
					this.service.pendingOrders.add(localEntry.getKey());
					CheckPayResultService.accessCheckPaySuccess(this.service, (String) localEntry.getKey(), (MiscCallbackListener.OnPayProcessListener) localEntry.getValue());
				}
				Logger.d(CheckPayResultService.TAG, "checkCount = " + CheckPayResultService.checkCount);
				Logger.d(CheckPayResultService.TAG, "payMap size = " + CheckPayResultService.payMap.size());
			}
		}catch (java.lang.Exception localException) {
			// An exception escaping run() would terminate this Timer, so it is logged instead.
			Logger.e(CheckPayResultService.TAG, "PayCheckTimerTask e = ", localException);
		}
	}
}
