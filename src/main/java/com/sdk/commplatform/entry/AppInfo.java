package com.sdk.commplatform.entry;

import android.content.Context;

/** What the game hands to init: the context (an Activity) the SDK starts in. */
public class AppInfo {
    public Context ctx;
}
