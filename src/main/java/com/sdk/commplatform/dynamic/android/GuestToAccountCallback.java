/*
 * Lets an operation release the static operationLocked flag; success, end and login notifications
 * are accepted and dropped.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Callback that ignores login results. It only clears the shared operationLocked flag when asked
 * to unlock.
 */
class GuestToAccountCallback
        implements OperationCallback {
    final Commplatform commplatform;

    GuestToAccountCallback(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
    }

    @Override
    public void operationEnd() {
    }

    @Override
    public void operationSuccess(String session, String expires, int code) {
    }

    @Override
    public void operationUnLock() {
        // operationLocked is static, so this releases the lock for the whole platform, not just
        // for this instance's commplatform.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "operationUnLock");
    }
}
