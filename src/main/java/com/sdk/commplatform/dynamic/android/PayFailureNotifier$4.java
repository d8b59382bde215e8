package com.sdk.commplatform.dynamic.android;

/**
 * Sends -18003 to whichever listeners are non-null, callbackListener first.
 */
class PayFailureNotifier$4 implements Runnable {
	final PayFailureNotifier notifier;

	PayFailureNotifier$4(final PayFailureNotifier notifier) {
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
