/*
 * Turns the outcome of a guest login request into a code for the login listener: 0 on success, -10
 * on failure or any network error, and -12 on cancel. Every path submits an analytics event, and
 * every non-success path resets the stored login status to NotLogin. The success, failure and
 * cancel paths also report the time elapsed since startTime to the guestLogin record endpoint.
 * When the context is an Activity, the success and failure codes are posted to the UI thread
 * through the two nested Runnables; otherwise they are delivered on the calling thread.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.login.callback.GuestLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

/** GuestLoginCallback */
class GuestLoginResultCallback
implements GuestLoginCallback {
    final Commplatform platform;
    final Context context;
    final MiscCallbackListener.OnLoginProcessListener loginListener;
    /**
     * Millisecond timestamp taken by the caller. Each report sends now minus this value as the
     * duration, so a result that arrives 1.5 s later reports "1500".
     */
    final long startTime;

    GuestLoginResultCallback(Commplatform commplatform, long startTime, Context context, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        this.platform = commplatform;
        this.startTime = startTime;
        this.context = context;
        this.loginListener = onLoginProcessListener;
    }

    @Override
    public void gusetloginFailure(int ndFailureCode) {
        GAUtils.submitEvent("pay_gamelogin_result", "guest", "login failed");
        Logger.d("NdCommplatform", "ndLoginEx gusetloginFailure code = " + ndFailureCode);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        // An Activity context gets the code on the UI thread of getTempActivity's activity. Any
        // other context, such as an application context, gets -10 synchronously on this thread.
        if (this.context instanceof Activity) {
            this.platform.getTempActivity(this.context).runOnUiThread(new LoginFailTask(this));
        } else {
            this.loginListener.finishLoginProcess(-10);
        }
        // Timing is reported after the listener is notified or the task is posted, and the raw
        // failure code is the result string.
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), "" + ndFailureCode);
    }

    @Override
    public void gusetloginSuccess(GuestLoginResultModel guestLoginResultModel) {
        GAUtils.submitEvent("pay_gamelogin_result", "guest", "login success");
        Logger.d("NdCommplatform", "ndLoginEx gusetloginSuccess");
        long now = System.currentTimeMillis();
        // Timing is reported before any state is saved, with result "0".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), "0");
        // The session is saved first (which starts its keep-alive). The account type, the account and the GuestLogin status are
        // written after it.
        this.platform.saveSession(guestLoginResultModel.token, guestLoginResultModel.expires);
        SDKSharePreference.setLoginAccountType(Commplatform.appContext, guestLoginResultModel.loginType);
        SDKSharePreference.setLoginAccount(Commplatform.appContext, guestLoginResultModel.account);
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.GuestLogin.toString());
        // Uses the same dispatch as the failure path, but the posted task delivers 0.
        if (this.context instanceof Activity) {
            this.platform.getTempActivity(this.context).runOnUiThread(new LoginSuccessTask(this));
        } else {
            this.loginListener.finishLoginProcess(0);
        }
    }

    @Override
    public void onCanceled(Object params) {
        GAUtils.submitEvent("pay_gamelogin_result", "guest", "canceled");
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        // Cancel notifies the listener directly even for an Activity context. It reports "-1" as
        // the result, not the -12 listener code.
        this.loginListener.finishLoginProcess(-12);
        long now = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/guestLogin.action", String.valueOf(now - this.startTime), "-1");
    }

    @Override
    public boolean onCommonInterfaceError(Object params, int ndErrorCode, String ndErrorData) {
        // None of the four network error callbacks report timing data. Each one resets the status
        // to NotLogin and delivers -10 on the calling thread.
        GAUtils.submitEvent("pay_gamelogin_result", "guest", "commonInterface Error");
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        this.loginListener.finishLoginProcess(-10);
        return true;
    }

    @Override
    public void onConnectError(Object params, int connectErrorCode) {
        GAUtils.submitEvent("pay_gamelogin_result", "guest", "connect Error");
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        this.loginListener.finishLoginProcess(-10);
    }

    @Override
    public void onHttpError(Object params, int httpErrorCode) {
        GAUtils.submitEvent("pay_gamelogin_result", "guest", "http Error");
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        this.loginListener.finishLoginProcess(-10);
    }

    @Override
    public void onRequestTimeout(Object params) {
        GAUtils.submitEvent("pay_gamelogin_result", "guest", "timeout");
        SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.NotLogin.toString());
        this.loginListener.finishLoginProcess(-10);
    }

    /**
     * Runs on the UI thread so the listener's success code is delivered there. It holds the outer
     * callback only to reach its listener.
     */
    static class LoginSuccessTask
    implements Runnable {
        final GuestLoginResultCallback outer;

        LoginSuccessTask(GuestLoginResultCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.loginListener.finishLoginProcess(0);
        }
    }

    /**
     * The failure counterpart of LoginSuccessTask, delivering -10 on the UI thread.
     */
    static class LoginFailTask
    implements Runnable {
        final GuestLoginResultCallback outer;

        LoginFailTask(GuestLoginResultCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.loginListener.finishLoginProcess(-10);
        }
    }
}
