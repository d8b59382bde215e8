/*
 * Bridges the end of an init step into guest login. The constructor stores the platform, context,
 * login listener and guest model. The two callbacks either end the login with -1 or pass those
 * stored values to sendLoginEx.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;

/** InitSimpleCallBack */
class GuestLoginInitCallback
implements InitSimpleCallBack {
    final Commplatform platform;
    final Context context;
    final MiscCallbackListener.OnLoginProcessListener loginListener;
    final GuestLoginModel loginModel;

    GuestLoginInitCallback(Commplatform commplatform, Context context, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener, GuestLoginModel guestLoginModel) {
        this.platform = commplatform;
        this.context = context;
        this.loginListener = onLoginProcessListener;
        this.loginModel = guestLoginModel;
    }

    @Override
    public void InitSimpleFailed() {
        // On init failure the login request is never sent, and the listener gets -1 directly.
        this.loginListener.finishLoginProcess(-1);
    }

    @Override
    public void InitSimpleSuccess() {
        // The stored guest model is sent only from here, so the login request follows a successful
        // init.
        this.platform.sendLoginEx(this.context, this.loginListener, this.loginModel);
    }
}
