/*
 * Delivers code 0 and the PayResult to the parent's listener. UniPayOperationCallback posts it on
 * the UI thread when operationSuccess gets ret 0.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.PayResult;

class PaySuccessRunnable implements Runnable {

    final UniPayOperationCallback parent;
    final PayResult result;

    PaySuccessRunnable(UniPayOperationCallback parent, PayResult result) {
        this.parent = parent;
        this.result = result;
    }

    public void run() {
        parent.listener.callback(0, result);
    }
}
