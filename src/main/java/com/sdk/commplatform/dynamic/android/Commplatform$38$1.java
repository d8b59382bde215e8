package com.sdk.commplatform.dynamic.android;

class Commplatform$38$1 implements Runnable
{
    final Commplatform$38 parent;
    
    /**
     * Success signal for queryAuthSubExt, delivered on the UI thread.
     */
    public void run()
    {
        parent.listener.callback(0, 0);
    }

    Commplatform$38$1(Commplatform$38 callback)
    {
        parent = callback;
    }
}
