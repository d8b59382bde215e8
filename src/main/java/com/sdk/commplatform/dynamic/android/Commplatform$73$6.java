package com.sdk.commplatform.dynamic.android;

/**
 * Sends -18003 to whichever listeners are non-null, callbackListener first.
 */
class Commplatform$73$6 implements Runnable {
	final Commplatform$73 notifier;

	Commplatform$73$6(final Commplatform$73 notifier) {
		this.notifier = notifier;
	}

	@Override
	public void run() {
		if (notifier.callbackListener != null) {
			notifier.callbackListener.callback(-18003, null);
		}
		if (notifier.payProcessListener != null) {
			notifier.payProcessListener.finishPayProcess(-18003);
		}
	}
}
