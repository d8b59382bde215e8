/*
 * Handles the reply to the subscription authorisation request that authSubExt sends. A success
 * stores the expiry and tells the listener 0; a server refusal hands the server's message to
 * sendAuthSubSms; a timeout, connection, HTTP or common interface error shows a toast and opens
 * the authorisation page; a cancel opens that page at once. Any step that touches the UI is posted
 * to the activity from getTempActivity through one of the small Runnable classes, each holding
 * this callback. Success, refusal, cancel and interface error also record the elapsed time and a
 * result code under "/tpf/i/authSubExt.action".
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;

class AuthSubExtCallback implements AuthSubCallback
{
    /**
     * The Commplatform that supplies the activity for UI work and the page, SMS and resource calls
     * the fallbacks use.
     */
    final Commplatform owner;
    final Context context;
    final CallbackListener listener;
    /**
     * Taken when authSubExt sends the request; each record reports the time since it, e.g. a start
     * at 1000 ms and an end at 1450 ms reports "450".
     */
    final long startTime;

    /**
     * The server refused, e.g. with code 5: the analytics event gets "failed:5" and the record
     * gets "5", then the message is tried as an SMS.
     */
    public void authSubFailed(int resultCode, String message)
    {
        Logger.d("NdCommplatform", (new StringBuilder()).append("authSubExt authSubFailed resultCode=").append(resultCode).toString());
        GAUtils.submitEvent("shell_authsub_result", "online", (new StringBuilder()).append("failed:").append(resultCode).toString());
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(endTime - startTime), "" + resultCode);
        // getTempActivity returns context when it is an Activity, else
        // Commplatform.currentActivity, so one of them must be set for this post to work.
        owner.getTempActivity(context).runOnUiThread(new SendSmsTask(this, message));
    }

    /**
     * expires is stored before the listener runs, so a caller that reads the stored expiry from
     * its callback already sees the new value.
     */
    public void authSubSuccess(String expires)
    {
        Logger.d("NdCommplatform", "authSubExt authSubSuccess");
        GAUtils.submitEvent("shell_authsub_result", "online", "success");
        SDKSharePreference.setAuthSubExpireTime(context, expires);
        // The data argument is the autoboxed Integer 0, not a model.
        listener.callback(0, 0);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(endTime - startTime), "0");
    }

    public void onCanceled(Object tag)
    {
        Logger.d("NdCommplatform", "authSubExt onCanceled");
        // A cancel opens the auth page directly on this thread instead of posting it.
        owner.openAuthSubExtPage(context, listener);
        long endTime = System.currentTimeMillis();
        // A cancel is recorded with the code "-1".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(endTime - startTime), "-1");
    }

    /**
     * Returns true after posting the fallback; the record carries the server's code rather than a
     * fixed one.
     */
    public boolean onCommonInterfaceError(Object tag, int code, String message)
    {
        Logger.d("NdCommplatform", "authSubExt onCommonInterfaceError");
        owner.getTempActivity(context).runOnUiThread(new InterfaceErrorTask(this));
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/authSubExt.action", String.valueOf(endTime - startTime), "" + code);
        return true;
    }

    /**
     * Connection, HTTP and timeout errors only post their fallback and write no record.
     */
    public void onConnectError(Object tag, int code)
    {
        Logger.d("NdCommplatform", "authSubExt onConnectError");
        owner.getTempActivity(context).runOnUiThread(new ConnectErrorTask(this));
    }

    public void onHttpError(Object tag, int code)
    {
        Logger.d("NdCommplatform", "authSubExt onHttpError");
        owner.getTempActivity(context).runOnUiThread(new HttpErrorTask(this));
    }

    public void onRequestTimeout(Object tag)
    {
        Logger.d("NdCommplatform", "authSubExt onRequestTimeout");
        owner.getTempActivity(context).runOnUiThread(new TimeoutTask(this));
    }

    /**
     * Built by authSubExt; all four fields are final, so every posted task sees the values the
     * request started with.
     */
    AuthSubExtCallback(Commplatform commplatform, Context context, CallbackListener listener, long startTime)
    {
        owner = commplatform;
        this.context = context;
        this.listener = listener;
        this.startTime = startTime;
    }

    /**
     * Runs on the UI thread after a request timeout. Shows network_overtime, then passes context and
     * listener to openAuthSubExtPage.
     */
    static class TimeoutTask implements Runnable
    {
        final AuthSubExtCallback parent;

        public void run()
        {
            PlatformTools.showToast(parent.context, parent.owner.getSdkResources().getResources().getString(com.sdk.commplatform.dynamic.android.CSC.R.string.network_overtime));
            // The page gets the same listener, so it, not this callback, tells the game the final
            // result.
            parent.owner.openAuthSubExtPage(parent.context, parent.listener);
        }

        TimeoutTask(AuthSubExtCallback callback)
        {
            parent = callback;
        }
    }

    /**
     * Runs on the UI thread after an HTTP error. Shows network_overtime, then passes context and
     * listener to openAuthSubExtPage.
     */
    static class HttpErrorTask implements Runnable
    {
        final AuthSubExtCallback parent;

        public void run()
        {
            PlatformTools.showToast(parent.context, parent.owner.getSdkResources().getResources().getString(com.sdk.commplatform.dynamic.android.CSC.R.string.network_overtime));
            parent.owner.openAuthSubExtPage(parent.context, parent.listener);
        }

        HttpErrorTask(AuthSubExtCallback callback)
        {
            parent = callback;
        }
    }

    /**
     * Runs on the UI thread after a connection error. Shows network_overtime, then passes context and
     * listener to openAuthSubExtPage.
     */
    static class ConnectErrorTask implements Runnable
    {
        final AuthSubExtCallback parent;

        public void run()
        {
            PlatformTools.showToast(parent.context, parent.owner.getSdkResources().getResources().getString(com.sdk.commplatform.dynamic.android.CSC.R.string.network_overtime));
            parent.owner.openAuthSubExtPage(parent.context, parent.listener);
        }

        ConnectErrorTask(AuthSubExtCallback callback)
        {
            parent = callback;
        }
    }

    /**
     * Runs on the UI thread after a common interface error. Shows network_overtime, then passes
     * context and listener to openAuthSubExtPage.
     */
    static class InterfaceErrorTask implements Runnable
    {
        final AuthSubExtCallback parent;

        public void run()
        {
            PlatformTools.showToast(parent.context, parent.owner.getSdkResources().getResources().getString(com.sdk.commplatform.dynamic.android.CSC.R.string.network_overtime));
            parent.owner.openAuthSubExtPage(parent.context, parent.listener);
        }

        InterfaceErrorTask(AuthSubExtCallback callback)
        {
            parent = callback;
        }
    }

    /**
     * UI-thread step of authSubFailed. Hands the server message to sendAuthSubSms.
     */
    static class SendSmsTask implements Runnable
    {
        final AuthSubExtCallback parent;
        final String message;

        /**
         * sendAuthSubSms sends the message to the receiver named by the init reply and reports
         * success or failure to its own callback.
         */
        public void run()
        {
            parent.owner.sendAuthSubSms(parent.context, message, parent.listener);
        }

        /**
         * message is captured here because run executes later on the UI thread, after
         * authSubFailed has returned.
         */
        SendSmsTask(AuthSubExtCallback callback, String message)
        {
            parent = callback;
            this.message = message;
        }
    }
}
