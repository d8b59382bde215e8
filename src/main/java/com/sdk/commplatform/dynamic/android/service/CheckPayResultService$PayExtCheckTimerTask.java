package com.sdk.commplatform.dynamic.android.service;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

class CheckPayResultService$PayExtCheckTimerTask extends TimerTask {
	final CheckPayResultService service;

	CheckPayResultService$PayExtCheckTimerTask(CheckPayResultService paramCheckPayResultService) {
		this.service = paramCheckPayResultService;
	}

	@Override
	public void run() {
		// Incremented before any query goes out, so the first round's callbacks use interval index
		// 0.
		CheckPayResultService.checkCount = 1 + CheckPayResultService.checkCount;
		try {
			synchronized (CheckPayResultService.payExtMap) {
				Iterator localIterator = CheckPayResultService.payExtMap.entrySet().iterator();
				while (localIterator.hasNext()) {
					Map.Entry localEntry = (Map.Entry) localIterator.next();
					Logger.d(CheckPayResultService.TAG, "payExtMap | entry.order = " + (String) localEntry.getKey() + " entry.value = " + localEntry.getValue());
					// Registered as pending before the query is sent, so an immediate callback
					// still finds it to remove.
					this.service.pendingOrders.add(localEntry.getKey());
					CheckPayResultService.accessQueryPayment(this.service, (String) localEntry.getKey(), (CallbackListener) localEntry.getValue());
				}
				Logger.d(CheckPayResultService.TAG, "checkCount = " + CheckPayResultService.checkCount);
				Logger.d(CheckPayResultService.TAG, "payExtMap size = " + CheckPayResultService.payExtMap.size());
			}
		}catch (java.lang.Exception localException) {
			// An exception escaping run() would terminate this Timer, so it is logged instead.
			Logger.e(CheckPayResultService.TAG, "PayExtCheckTimerTask e = ", localException);
		}
	}
}
