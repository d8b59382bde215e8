/*
 * Passes the game shell's init-and-auth outcome to a CallbackListener, using the Context captured
 * at construction for the success toast.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.ui.IGameShellToSdkCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Game-shell result handler. Success shows the login_suc toast before calling back 0, 0, and
 * failure calls back -1, -28004 with no toast.
 */
class InitAndAuthSubCallback implements IGameShellToSdkCallBack
{
    final Commplatform owner;
    final CallbackListener listener;
    final Context context;

    public void initAndAuthSubSuccess()
    {
        Logger.d("NdCommplatform", "IGameShellToSdkCallBack success");
        // The toast text is looked up through the owner's SDK resources, and the toast is shown
        // before the listener is called.
        PlatformTools.showToast(context, owner.getSdkResources().getResources().getString(com.sdk.commplatform.dynamic.android.CSC.R.string.login_suc));
        listener.callback(0, 0);
    }

    public void initOrAuthSubFailed()
    {
        Logger.d("NdCommplatform", "IGameShellToSdkCallBack failed");
        // Failure puts -28004 in the second argument, where success puts 0, so callers can tell
        // the cases apart by either value.
        listener.callback(-1, -28004);
    }

    InitAndAuthSubCallback(Commplatform commplatform, CallbackListener listener, Context context)
    {
        owner = commplatform;
        this.listener = listener;
        this.context = context;
    }
}
