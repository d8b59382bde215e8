package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

class Commplatform$26$3
implements Runnable {
    final Commplatform$26 outer;
    final CheckPayResultModel payResult;

    Commplatform$26$3(Commplatform$26 outer, CheckPayResultModel checkPayResultModel) {
        this.outer = outer;
        this.payResult = checkPayResultModel;
    }

    @Override
    public void run() {
        this.outer.commplatform.handleCheckPayResult(this.outer.listener, this.payResult);
    }
}
