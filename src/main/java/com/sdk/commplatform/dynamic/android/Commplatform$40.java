package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$40 implements InitSimpleCallBack
{
    final Commplatform owner;
    final CallbackListener listener;

    public void InitSimpleFailed()
    {
        // isBuyingApp is cleared before the listener hears -1, -10.
        Commplatform.isBuyingApp = false;
        Logger.d("NdCommplatform", "buyApp operationUnLock");
        listener.callback(-1, -10);
    }

    public void InitSimpleSuccess()
    {
        // Success leaves isBuyingApp unchanged here and continues through access$1900.
        Commplatform.access$1900(owner, listener);
    }

    Commplatform$40(Commplatform commplatform, CallbackListener callbacklistener)
    {
        owner = commplatform;
        listener = callbacklistener;
    }
}
