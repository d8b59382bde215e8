package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.ui.AutoLoginAndSwitchAccountCallBack;
import com.sdk.commplatform.dynamic.java.http.login.callback.AutoLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.ClientLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginResultModel;

/**
 * The auto-login page's request: hears the stored account's auto login (autoLogin.action) or the
 * stored session's client login (login.action) and tells the page callback. A success releases the
 * operation lock; a failure leaves it to the fallback the page callback starts.
 */
class AutoLoginRequest implements AutoLoginCallback, ClientLoginCallback {
    final Commplatform owner;
    final AutoLoginAndSwitchAccountCallBack page;

    AutoLoginRequest(Commplatform owner, AutoLoginAndSwitchAccountCallBack page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void autoLoginSuccess(AutoLoginResultModel model) {
        page.unLocked();
        page.autoLoginSuccess(model);
    }

    @Override
    public void autoLoginFail(int code) {
        page.autoLoginFail(code);
    }

    /** The client login gives a new token for the stored session; it is stored here. */
    @Override
    public void clientLoginSuccess(ClientLoginResultModel result) {
        owner.saveSession(result.token, result.expires);
        AutoLoginResultModel model = new AutoLoginResultModel();
        model.token = result.token;
        model.expires = result.expires;
        autoLoginSuccess(model);
    }

    @Override
    public void clientLoginFail(int code) {
        page.autoLoginFail(code);
    }

    @Override
    public void onCanceled(Object tag) {
        page.autoLoginFail(-12);
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int code, String message) {
        page.autoLoginFail(code);
        return true;
    }

    @Override
    public void onConnectError(Object tag, int code) {
        page.autoLoginFail(-1);
    }

    @Override
    public void onHttpError(Object tag, int code) {
        page.autoLoginFail(-1);
    }

    @Override
    public void onRequestTimeout(Object tag) {
        page.autoLoginFail(-23002);
    }
}
