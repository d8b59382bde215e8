package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

class BuyAppInitCallback implements InitSimpleCallBack
{
    final Commplatform owner;
    final CallbackListener listener;

    public void InitSimpleFailed()
    {
        // The lock is cleared before the listener hears -1, -10.
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "buyApp operationUnLock");
        listener.callback(-1, -10);
    }

    public void InitSimpleSuccess()
    {
        // Success keeps the lock and goes on to the buy-app page.
        owner.openBuyAppPage(listener);
    }

    BuyAppInitCallback(Commplatform commplatform, CallbackListener listener)
    {
        owner = commplatform;
        this.listener = listener;
    }
}
