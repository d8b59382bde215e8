/*
 * Receives the outcome of the auth-subscribe external page and turns it into one listener result.
 * operationSuccess sets isSuccess and posts a SuccessTask to the UI thread of the activity from
 * getTempActivity; that task saves the expiry time and then calls the listener with 0, 0.
 * operationEnd calls the listener with -1, -28004 only when no success was recorded, so
 * operationSuccess must run before operationEnd for a success to stand.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;

class AuthSubExtPageCallback implements OperationCallback
{
    final Commplatform owner;
    final Context context;
    final CallbackListener listener;
    /**
     * Only operationSuccess sets this, and operationEnd reads it to decide whether to report
     * failure.
     */
    boolean isSuccess;

    public void innerLoginSuccess(String session, String expires)
    {
    }

    public void operationEnd()
    {
        Logger.d("NdCommplatform", (new StringBuilder()).append("isSuccess=").append(isSuccess).toString());
        if(!isSuccess)
            listener.callback(-1, -28004);
    }

    public void operationSuccess(String session, String expires, int resultCode)
    {
        Logger.d("NdCommplatform", (new StringBuilder()).append("authSubExtPage operationSuccess resultCode=").append(resultCode).toString());
        Logger.d("NdCommplatform", (new StringBuilder()).append("authSubExtPage operationSuccess expires=").append(expires).toString());
        isSuccess = true;
        // isSuccess is set at once while the listener call waits for the UI thread, so
        // operationEnd already sees true even if SuccessTask has not run yet.
        owner.getTempActivity(context).runOnUiThread(new SuccessTask(this, expires));
    }

    public void operationUnLock()
    {
    }

    AuthSubExtPageCallback(Commplatform commplatform, Context context, CallbackListener listener)
    {
        owner = commplatform;
        this.context = context;
        this.listener = listener;
        isSuccess = false;
    }

    static class SuccessTask implements Runnable
    {
        final AuthSubExtPageCallback parent;
        final String expires;

        public void run()
        {
            SDKSharePreference.setAuthSubExpireTime(parent.context, expires);
            parent.listener.callback(0, 0);
        }

        SuccessTask(AuthSubExtPageCallback callback, String expires)
        {
            parent = callback;
            this.expires = expires;
        }
    }
}
