package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

/**
 * Posted to the UI thread to pass gameCoinBalance to the listener with code 0.
 */
class Commplatform$32$1
        implements Runnable {
    final Commplatform$32 outer;
    final GetVirtualBalanceModel model;

    Commplatform$32$1(Commplatform$32 param32, GetVirtualBalanceModel paramGetVirtualBalanceModel) {
        this.outer = param32;
        this.model = paramGetVirtualBalanceModel;
    }

    @Override
    public void run() {
        this.outer.listener.callback(0, this.model.gameCoinBalance);
    }
}
