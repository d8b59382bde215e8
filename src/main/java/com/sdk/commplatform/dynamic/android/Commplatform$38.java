package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Callback for queryAuthSubExt. Only authSubFailed and authSubSuccess post to the UI thread; every
 * other failure calls the listener directly with -1, -28004.
 */
class Commplatform$38 implements AuthSubCallback
{
    final Commplatform owner;
    final CallbackListener listener;
    final long startTime;
    final Context context;

    public void authSubFailed(int resultCode, String message)
    {
        GAUtils.submitEvent("shell_authsub_result", "sms", (new StringBuilder()).append("failed:").append(resultCode).toString());
        Logger.d("NdCommplatform", (new StringBuilder()).append("authSubFailed resultCode=").append(resultCode).toString());
        long endTime = System.currentTimeMillis();
        // Failure is reported before the code-specific UI handling is posted.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - startTime), "" + resultCode);
        owner.getTempActivity(context).runOnUiThread(new Commplatform$38$2(this, resultCode, message));
    }

    public void authSubSuccess(String arg0)
    {
        GAUtils.submitEvent("shell_authsub_result", "sms", "success");
        Logger.d("NdCommplatform", "authSubSuccess");
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - startTime), "0");
        // The expiry is stored before the success step is posted.
        SDKSharePreference.setAuthSubExpireTime(context, arg0);
        owner.getTempActivity(context).runOnUiThread(new Commplatform$38$1(this));
    }

    public void onCanceled(Object object)
    {
        // The listener is called before the report is sent.
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - startTime), "-1");
    }

    public boolean onCommonInterfaceError(Object object, int resultCode, String errorString)
    {
        listener.callback(-1, -28004);
        long endTime = System.currentTimeMillis();
        // Reports the interface error code, where onCanceled reports -1.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryAuthSubExt.action", String.valueOf(endTime - startTime), "" + resultCode);
        return true;
    }

    /**
     * Connection, HTTP and timeout errors fail the listener without sending a report.
     */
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

    Commplatform$38(Commplatform commplatform, CallbackListener callbacklistener, long l, Context context1)
    {
        owner = commplatform;
        listener = callbacklistener;
        startTime = l;
        context = context1;
    }
}
