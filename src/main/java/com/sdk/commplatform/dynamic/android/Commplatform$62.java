package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.entry.UserProfile;

/**
 * Answers a getProfile query. Every outcome, success included, is posted with
 * getTempActivity(context).runOnUiThread, so the listener always runs on the UI thread. There is
 * no non-Activity branch, so this relies on getTempActivity returning an Activity for the captured
 * context.
 */
class Commplatform$62 implements QueryUserCallback {
    final Commplatform commplatform;
    final Context context;
    final CallbackListener callbackListener;

    Commplatform$62(Commplatform commplatform, Context context, CallbackListener callbackListener) {
        this.commplatform = commplatform;
        this.context = context;
        this.callbackListener = callbackListener;
    }

    @Override
    public void onCanceled(Object source) {
        this.commplatform.getTempActivity(context).runOnUiThread(new Commplatform$62$5(this));
    }

    @Override
    public boolean onCommonInterfaceError(Object source, int errorCode, String message) {
        // Returns true after posting; the error code and message are not passed on.
        this.commplatform.getTempActivity(context).runOnUiThread(new Commplatform$62$4(this));
        return true;
    }

    @Override
    public void onConnectError(Object source, int errorCode) {
        this.commplatform.getTempActivity(context).runOnUiThread(new Commplatform$62$3(this));
    }

    @Override
    public void onHttpError(Object source, int errorCode) {
        this.commplatform.getTempActivity(context).runOnUiThread(new Commplatform$62$2(this));
    }

    @Override
    public void onRequestTimeout(Object source) {
        this.commplatform.getTempActivity(context).runOnUiThread(new Commplatform$62$1(this));
    }

    @Override
    public void queryUserFailed(int resultCode) {
        this.commplatform.getTempActivity(context).runOnUiThread(new Commplatform$62$7(this, resultCode));
    }

    @Override
    public void queryUserSuccess(UserProfile userProfile) {
        this.commplatform.getTempActivity(context).runOnUiThread(new Commplatform$62$6(this, userProfile));
    }
}
