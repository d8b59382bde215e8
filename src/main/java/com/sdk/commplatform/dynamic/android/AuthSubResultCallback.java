/*
 * Handles the reply to the auth-subscribe request and maps each outcome onto the listener: success
 * gives 0, 0 and every failure gives -1, -28004. Success, server failure, cancellation and common
 * interface errors also send RecordDataUtil the time elapsed since startTime under the authSub
 * action, together with the result code or a fixed marker. Connection, HTTP and timeout errors
 * only call the listener and report nothing. On success the value from subscribeKey is stored as
 * the check-subscribe setting.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;

class AuthSubResultCallback implements AuthSubscribe
{
    final Commplatform owner;
    final CallbackListener listener;
    /**
     * Holds System.currentTimeMillis from when the request began; each report sends endTime minus
     * this value, so a reply 1.5 seconds later is sent as "1500".
     */
    final long startTime;
    final Context context;

    public void AuthFail(int resultCode)
    {
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSub.action", String.valueOf(endTime - startTime), "" + resultCode);
    }

    public void AuthSuccess()
    {
        // The listener hears success before the check-subscribe value from subscribeKey is stored,
        // so that value is not yet saved while the callback runs.
        listener.callback(0, 0);
        SDKSharePreference.setCheckSubscribe(context, owner.subscribeKey(context));
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSub.action", String.valueOf(endTime - startTime), "0");
    }

    public void onCanceled(Object object)
    {
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSub.action", String.valueOf(endTime - startTime), "-1");
    }

    public boolean onCommonInterfaceError(Object object, int resultCode, String errorString)
    {
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSub.action", String.valueOf(endTime - startTime), "" + resultCode);
        // The listener has already heard the failure before true is returned.
        return true;
    }

    public void onConnectError(Object obj, int resultcode)
    {
        listener.callback(-1, -28004);
    }

    public void onHttpError(Object obj, int resultcode)
    {
        listener.callback(-1, -28004);
    }

    public void onRequestTimeout(Object obj)
    {
        listener.callback(-1, -28004);
    }

    AuthSubResultCallback(Commplatform commplatform, CallbackListener listener, long startTime, Context context)
    {
        owner = commplatform;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;
    }
}
