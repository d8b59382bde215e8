package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;

class Commplatform$38$2 implements Runnable
{
    final String message;
    final int resultCode;
    final Commplatform$38 parent;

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
            // 9995 gets its own network_param toast, and every other code shows network_error.
            // Both report -1, -28004.
            PlatformTools.showToast(parent.context, com.sdk.commplatform.dynamic.android.CSC.R.string.network_param);
            parent.listener.callback(-1, -28004);
        } else
        {
            PlatformTools.showToast(parent.context, com.sdk.commplatform.dynamic.android.CSC.R.string.network_error);
            parent.listener.callback(-1, -28004);
        }
    }

    Commplatform$38$2(Commplatform$38 callback, int i, String s)
    {
        parent = callback;
        resultCode = i;
        message = s;
    }
}
