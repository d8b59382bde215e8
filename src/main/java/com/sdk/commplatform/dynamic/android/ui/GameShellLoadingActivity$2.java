package com.sdk.commplatform.dynamic.android.ui;

import android.os.Handler;
import android.os.Message;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Shows the same error toast for every message it receives; msg.what and any payload are ignored.
 */
class GameShellLoadingActivity$2 extends Handler
{

    @Override
    public void handleMessage(Message msg)
    {
        Logger.d("GameShellLoadingActivity", "mHandler showErrorToast");
        PlatformTools.showToast(activity.that, Commplatform.getInstance().getSdkResources().getResources().getString(2131099692));
    }

    final GameShellLoadingActivity activity;

    GameShellLoadingActivity$2(GameShellLoadingActivity gameshellloadingactivity)
    {
        activity = gameshellloadingactivity;
    }
}
