/*
 * Handles the reply to the query for an existing auth subscription. On success the expiry is saved
 * and a SuccessTask gives the listener 0, 0 on the UI thread of the activity from getTempActivity.
 * On a server failure a FailTask on that thread uses the result code to choose the next step:
 * treat it as success, send an SMS through sendAuthSubSms, or show a toast and return -1, -28004.
 * Both paths first submit an analytics event and report the elapsed time under the queryAuthSubExt
 * action.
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

class QueryAuthSubExtCallback implements AuthSubCallback
{
    final Commplatform owner;
    final CallbackListener listener;
    /**
     * Taken from System.currentTimeMillis when the query started; a start of 10000 and an end of
     * 10450 are reported as "450".
     */
    final long startTime;
    final Context context;

    public void authSubFailed(int resultCode, String message)
    {
        GAUtils.submitEvent("shell_authsub_result", "sms", (new StringBuilder()).append("failed:").append(resultCode).toString());
        Logger.d("NdCommplatform", (new StringBuilder()).append("authSubFailed resultCode=").append(resultCode).toString());
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - startTime), "" + resultCode);
        owner.getTempActivity(context).runOnUiThread(new FailTask(this, resultCode, message));
    }

    public void authSubSuccess(String expires)
    {
        GAUtils.submitEvent("shell_authsub_result", "sms", "success");
        Logger.d("NdCommplatform", "authSubSuccess");
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - startTime), "0");
        // The expiry is stored on the calling thread before SuccessTask is queued, so it is
        // already saved when the listener hears success.
        SDKSharePreference.setAuthSubExpireTime(context, expires);
        owner.getTempActivity(context).runOnUiThread(new SuccessTask(this));
    }

    public void onCanceled(Object object)
    {
        // Unlike authSubFailed and authSubSuccess, this method and the remaining error handlers
        // call the listener on whichever thread delivers the callback; connection, HTTP and
        // timeout errors also skip the report.
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - startTime), "-1");
    }

    public boolean onCommonInterfaceError(Object object, int resultCode, String errorString)
    {
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - startTime), "" + resultCode);
        return true;
    }

    public void onConnectError(Object object, int errorcode)
    {
        listener.callback(-1, -28004);
    }

    public void onHttpError(Object object, int errorcode)
    {
        listener.callback(-1, -28004);
    }

    public void onRequestTimeout(Object object)
    {
        listener.callback(-1, -28004);
    }

    QueryAuthSubExtCallback(Commplatform commplatform, CallbackListener listener, long startTime, Context context)
    {
        owner = commplatform;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;
    }

    static class SuccessTask implements Runnable
    {
        final QueryAuthSubExtCallback parent;

        public void run()
        {
            parent.listener.callback(0, 0);
        }

        SuccessTask(QueryAuthSubExtCallback callback)
        {
            parent = callback;
        }
    }

    static class FailTask implements Runnable
    {
        /**
         * Only the 9905 branch reads this; the listener is passed on with it, so the SMS path
         * rather than this task gives the final result.
         */
        final String message;
        final int resultCode;
        final QueryAuthSubExtCallback parent;

        public void run()
        {
            // 9903 is treated like success, and 9905 hands the message to sendAuthSubSms.
            if(resultCode == 9903)
            {
                parent.listener.callback(0, 0);
            } else
            if(resultCode == 9905)
                parent.owner.sendAuthSubSms(parent.context, message, parent.listener);
            else
            if(resultCode == 9995)
            {
                // Code 9995 and the default branch differ only in the toast text, and both end
                // with -1, -28004.
                PlatformTools.showToast(parent.context, com.sdk.commplatform.dynamic.android.CSC.R.string.network_param);
                parent.listener.callback(-1, -28004);
            } else
            {
                // Every code other than 9903, 9905 and 9995 reaches this branch, including zero
                // and negative codes; 500, for example, shows network_error and fails.
                PlatformTools.showToast(parent.context, com.sdk.commplatform.dynamic.android.CSC.R.string.network_error);
                parent.listener.callback(-1, -28004);
            }
        }

        FailTask(QueryAuthSubExtCallback callback, int resultCode, String message)
        {
            parent = callback;
            this.resultCode = resultCode;
            this.message = message;
        }
    }
}
