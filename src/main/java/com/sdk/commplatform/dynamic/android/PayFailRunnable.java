/*
 * Delivers code -18003 and the PayResult to the parent's listener. UniPayOperationCallback posts
 * it on the UI thread when operationSuccess gets a nonzero ret.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.PayResult;

class PayFailRunnable implements Runnable {

    final UniPayOperationCallback parent;
    final PayResult result;

    PayFailRunnable(UniPayOperationCallback parent, PayResult result) {
        this.parent = parent;
        this.result = result;
    }

    public void run() {
        parent.listener.callback(-18003, result);
    }
}
