/*
 * Delivers code -18004 with a null result to the parent's listener.
 * UniPayOperationCallback.operationEnd posts it on the UI thread.
 */
package com.sdk.commplatform.dynamic.android;

class PayCancelRunnable implements Runnable {

    final UniPayOperationCallback parent;

    PayCancelRunnable(UniPayOperationCallback parent) {
        this.parent = parent;
    }

    public void run() {
        parent.listener.callback(-18004, null);
    }
}
