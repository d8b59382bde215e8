package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

class Commplatform$61$3 implements Runnable {
    final Commplatform$61 parent;
    final CheckPayResultModel checkPayResultModel;

    Commplatform$61$3(Commplatform$61 parent, CheckPayResultModel checkPayResultModel) {
        this.parent = parent;
        this.checkPayResultModel = checkPayResultModel;
    }

    @Override
    public void run() {
        // Delivers a successful check on the UI thread by passing the result model and the
        // parent's listener to callbackPaymentState.
        parent.commplatform.callbackPaymentState(parent.callbackListener, checkPayResultModel);
    }
}
