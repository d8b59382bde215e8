/*
 * Receives the lifecycle events of a bills query. An inner login is forwarded to
 * commplatform.handleLoginSuccess with its session and expiry. The unlock event clears the shared
 * Commplatform.operationLocked flag. The end and success events are only logged.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class QueryBillsCallback implements OperationCallback {
    final Commplatform commplatform;

    QueryBillsCallback(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
        Logger.d("NdCommplatform", "queryBills | innerLoginSuccess");
        commplatform.handleLoginSuccess(session, expires);
    }

    @Override
    public void operationEnd() {
        Logger.d("NdCommplatform", "queryBills | operationEnd");
    }

    @Override
    public void operationSuccess(String session, String expires, int resultCode) {
        // The session, the expiry and the result code are all ignored here.
        Logger.d("NdCommplatform", "queryBills | operationSuccess");
    }

    @Override
    public void operationUnLock() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "queryBills | operationUnLock");
    }
}
