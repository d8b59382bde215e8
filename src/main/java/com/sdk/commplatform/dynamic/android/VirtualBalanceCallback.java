/*
 * Passes the result of a game-coin balance query to a CallbackListener. On the fail, success,
 * cancel and interface-error paths it also reports the elapsed time to RecordDataUtil under
 * "/tpf/i/getGameCoinBalance.action". Success gives the listener code 0 with
 * model.gameCoinBalance, and every failure path gives -1 with null. When the context is an
 * Activity, only the fail and success paths post to its UI thread; the other paths call the
 * listener on the current thread.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class VirtualBalanceCallback
        implements GetVirtualBalanceCallback {
    final Commplatform commplatform;
    final CallbackListener listener;
    /**
     * Milliseconds from System.currentTimeMillis when the query began. Reports carry now minus
     * this, for example "120" for a query that took 120 ms.
     */
    final long startTime;
    final Context context;

    VirtualBalanceCallback(Commplatform commplatform, CallbackListener listener, long startTime, Context context) {
        this.commplatform = commplatform;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void getVirtualBalanceFail() {
        Logger.d("NdCommplatform", "getVirtualBalance getVirtualBalanceFail");
        // An Activity context routes the listener call through runOnUiThread on the activity that
        // getTempActivity returns.
        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new FailTask(this));
        } else {
            this.listener.callback(-1, null);
        }
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(now - this.startTime), "-1");
    }

    @Override
    public void getVirtualBalanceSuccess(GetVirtualBalanceModel model) {
        Logger.d("NdCommplatform", "getVirtualBalance desc=" + model.operDesc + "operResultCode=" + model.operResultCode + "gameCoinBalance=" + model.gameCoinBalance);

        if ((this.context instanceof Activity)) {
            this.commplatform.getTempActivity(this.context).runOnUiThread(new BalanceTask(this, model));
        } else {
            // The balance object is passed to the listener as it is, with code 0.
            this.listener.callback(0, model.gameCoinBalance);
        }
        long now = System.currentTimeMillis();

        // Status "0" marks success in the report; the failure paths send "-1".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(now - this.startTime), "0");
    }

    @Override
    public void onCanceled(Object tag) {
        this.listener.callback(-1, null);
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(now - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int code, String message) {
        // Interface errors are not mapped by code here. The listener gets -1 directly on the
        // current thread, the time is reported, and true is returned.
        this.listener.callback(-1, null);
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getGameCoinBalance.action", String.valueOf(now - this.startTime), "-1");
        return true;
    }

    /**
     * Connection errors, HTTP errors and timeouts send no timing report.
     */
    @Override
    public void onConnectError(Object tag, int code) {
        this.listener.callback(-1, null);
    }

    @Override
    public void onHttpError(Object tag, int code) {
        this.listener.callback(-1, null);
    }

    @Override
    public void onRequestTimeout(Object tag) {
        this.listener.callback(-1, null);
    }

    /**
     * Carries the model to the UI thread, so the listener receives code 0 and the balance there.
     */
    static class BalanceTask
            implements Runnable {
        final VirtualBalanceCallback outer;
        final GetVirtualBalanceModel model;

        BalanceTask(VirtualBalanceCallback outer, GetVirtualBalanceModel model) {
            this.outer = outer;
            this.model = model;
        }

        @Override
        public void run() {
            this.outer.listener.callback(0, this.model.gameCoinBalance);
        }
    }

    /**
     * Posted to the UI thread to report a failed balance query as -1 and null.
     */
    static class FailTask implements Runnable {
        final VirtualBalanceCallback outer;

        FailTask(VirtualBalanceCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.listener.callback(-1, null);
        }
    }
}
