package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Page callback for authSubExt. It reports failure from operationEnd unless operationSuccess ran
 * first.
 */
class Commplatform$36 implements OperationCallback
{
    final Commplatform owner;
    final Context context;
    final CallbackListener listener;
    boolean isSuccess;

    public void innerLoginSuccess(String arg0, String arg1)
    {
    }

    public void operationEnd()
    {
        Logger.d("NdCommplatform", (new StringBuilder()).append("isSuccess=").append(isSuccess).toString());
        // Ending without success reports -1, -28004.
        if(!isSuccess)
            listener.callback(-1, -28004);
    }

    public void operationSuccess(String arg0, String expires, int resultCode)
    {
        Logger.d("NdCommplatform", (new StringBuilder()).append("authSubExtPage operationSuccess resultCode=").append(resultCode).toString());
        Logger.d("NdCommplatform", (new StringBuilder()).append("authSubExtPage operationSuccess expires=").append(expires).toString());
        // The flag is set before the success step is posted, so an operationEnd that follows on
        // this thread does not also report failure.
        isSuccess = true;
        owner.getTempActivity(context).runOnUiThread(new Commplatform$36$1(this, expires));
    }

    public void operationUnLock()
    {
    }

    Commplatform$36(Commplatform commplatform, Context context1, CallbackListener callbacklistener)
    {
        owner = commplatform;
        context = context1;
        listener = callbacklistener;
        isSuccess = false;
    }
}
