package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;

class Commplatform$36$1 implements Runnable
{
    final Commplatform$36 parent;
    final String expires;

    /**
     * Stores the expiry before signalling success, so the listener runs after the value is saved.
     */
    public void run()
    {
        SDKSharePreference.setAuthSubExpireTime(parent.context, expires);
        parent.listener.callback(0, 0);
    }

    Commplatform$36$1(Commplatform$36 callback, String s)
    {
        parent = callback;
        expires = s;
    }
}
