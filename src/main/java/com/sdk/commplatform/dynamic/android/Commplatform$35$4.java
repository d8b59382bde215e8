package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;

/**
 * Runs on the UI thread after a common interface error. Shows network_overtime, then passes
 * context and listener to openAuthSubExtPage.
 */
class Commplatform$35$4 implements Runnable
{
    final Commplatform$35 parent;
    
    public void run()
    {
        PlatformTools.showToast(parent.context, parent.owner.getSdkResources().getResources().getString(com.sdk.commplatform.dynamic.android.CSC.R.string.network_overtime));
        parent.owner.openAuthSubExtPage(parent.context, parent.listener);
    }

    Commplatform$35$4(Commplatform$35 callback)
    {
        parent = callback;
    }
}
