package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.sms.ISendSmsStatusCallBack;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * SMS send result handler.
 */
class AuthSubSmsCallback implements ISendSmsStatusCallBack
{
    final Commplatform owner;
    final Context context;
    final CallbackListener listener;

    public void sendSmsStatusFailed()
    {
        GAUtils.submitEvent("pay_smsapi_result", "shell", "failed");
        Logger.d("NdCommplatform", "send sms failed");
        // A failed send goes to openAuthSubExtPage with the same context and listener.
        owner.openAuthSubExtPage(context, listener);
    }

    public void sendSmsStatusSuccess()
    {
        GAUtils.submitEvent("pay_smsapi_result", "shell", "success");
        // A successful send continues with queryAuthSubExt and does not call the listener here.
        owner.queryAuthSubExt(context, listener);
    }

    AuthSubSmsCallback(Commplatform commplatform, Context context, CallbackListener listener)
    {
        owner = commplatform;
        this.context = context;
        this.listener = listener;
    }
}
