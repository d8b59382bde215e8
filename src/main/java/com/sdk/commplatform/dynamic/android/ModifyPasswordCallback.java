/*
 * Relays the result of a password change request to a caller's CallbackListener. Each handler logs
 * its event under the NdCommplatform tag and then calls the listener once with a status code and
 * null data. Only the success path changes stored state, through SDKSharePreference using the
 * captured context.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Maps password-change outcomes to listener codes: 0 for success, -12 for cancel, -23002 for an
 * HTTP error or timeout, and -1 for anything else. Calls run on the delivering thread.
 */
class ModifyPasswordCallback implements SetPasswordCallback {
    final Commplatform commplatform;
    final CallbackListener callbackListener;
    final Context context;

    ModifyPasswordCallback(Commplatform commplatform, CallbackListener callbackListener, Context context) {
        this.commplatform = commplatform;
        this.callbackListener = callbackListener;
        this.context = context;
    }

    @Override
    public void onCanceled(Object source) {
        Logger.d("NdCommplatform", "modifyPassword | onCanceled");
        callbackListener.callback(-12, null);
    }

    @Override
    public boolean onCommonInterfaceError(Object source, int errorCode, String message) {
        Logger.d("NdCommplatform", "modifyPassword | onCommonInterfaceError");
        callbackListener.callback(-1, null);
        // Returns true after the listener has been called; errorCode and message are dropped, so
        // the caller cannot tell interface errors from other -1 failures.
        return true;
    }

    @Override
    public void onConnectError(Object source, int errorCode) {
        Logger.d("NdCommplatform", "modifyPassword | onConnectError");
        // A connection failure reports -1, not the -23002 used for HTTP errors and timeouts, and
        // its errorCode is not passed on.
        callbackListener.callback(-1, null);
    }

    @Override
    public void onHttpError(Object source, int errorCode) {
        Logger.d("NdCommplatform", "modifyPassword | onHttpError");
        // errorCode is discarded; HTTP errors and timeouts share -23002, so the listener cannot
        // tell them apart.
        callbackListener.callback(-23002, null);
    }

    @Override
    public void onRequestTimeout(Object source) {
        Logger.d("NdCommplatform", "modifyPassword | onRequestTimeout");
        callbackListener.callback(-23002, null);
    }

    @Override
    public void setPasswordFailed() {
        Logger.d("NdCommplatform", "modifyPassword | setPasswordFailed");
        callbackListener.callback(-1, null);
    }

    @Override
    public void setPasswordSuccess() {
        Logger.d("NdCommplatform", "modifyPassword | setPasswordSuccess");
        // Both auto-login entries are overwritten with empty strings before the listener is
        // called, so the listener already sees them replaced.
        SDKSharePreference.setAutoLoginAccount(context, "");
        SDKSharePreference.setAutoLoginPassword(context, "");
        // Success carries null data, like every failure, so the code alone tells the outcome.
        callbackListener.callback(0, null);
    }
}
