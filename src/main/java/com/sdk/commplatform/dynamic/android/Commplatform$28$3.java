package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

/**
 * Posted to the UI thread so callbackPayResult receives the listener and the result model there.
 */
class Commplatform$28$3
        implements Runnable {
    final Commplatform$28 outer;
    final CheckPayResultModel model;

    Commplatform$28$3(Commplatform$28 param28, CheckPayResultModel paramCheckPayResultModel) {
        this.outer = param28;
        this.model = paramCheckPayResultModel;
    }

    @Override
    public void run() {
        this.outer.commplatform.callbackPayResult(this.outer.listener, this.model);
    }
}
