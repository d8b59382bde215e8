/*
 * Turns the success and end calls of a UI operation into a single CallbackListener result and
 * clears the shared Commplatform.operationLocked flag on unlock. Each call runs on the thread that
 * invokes it; nothing is posted to the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class OperationCallbackAdapter implements OperationCallback {
	final Commplatform owner;
	final CallbackListener listener;
	/**
	 * Set by operationSuccess and read by operationEnd, so success must be reported before the
	 * end, or the listener also receives -12.
	 */
	boolean succeeded;

	OperationCallbackAdapter(final Commplatform owner, final CallbackListener listener) {
		this.owner = owner;
		this.listener = listener;
		this.succeeded = false;
	}

	@Override
	public void innerLoginSuccess(String session, String expires) {

	}

	@Override
	public void operationEnd() {
		// Ending without a reported result counts as a cancellation.
		if (!succeeded) {
			listener.callback(-12, null);
		}
	}

	@Override
	public void operationSuccess(String session, String expires, int resultCode) {
		succeeded = true;
		// Only resultCode 0 reports 0; any other value reports -16, yet still counts as
		// succeeded.
		if (resultCode == 0) {
			listener.callback(0, null);
		} else {
			listener.callback(-16, null);
		}
	}

	@Override
	public void operationUnLock() {
		Commplatform.operationLocked = false;
		Logger.d("NdCommplatform", "subVIP | operationUnLock");
	}

}
