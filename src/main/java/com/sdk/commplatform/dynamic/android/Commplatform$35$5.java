package com.sdk.commplatform.dynamic.android;

/**
 * UI-thread step of authSubFailed. Hands the server message to sendAuthSubSms.
 */
class Commplatform$35$5 implements Runnable
{
    final Commplatform$35 parent;
    final String message;

    public void run()
    {
        parent.owner.sendAuthSubSms(parent.context, message, parent.listener);
    }

    Commplatform$35$5(Commplatform$35 callback, String s)
    {
        parent = callback;
        message = s;
    }
}
