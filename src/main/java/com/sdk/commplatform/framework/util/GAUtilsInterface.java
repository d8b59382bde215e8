package com.sdk.commplatform.framework.util;

import android.content.Context;

/** What the analytics helper offers: events and caught exceptions. */
public interface GAUtilsInterface {

    /** Sends an analytics event. */
    void SubmitEvent(String category, String action, String label);

    /** Reports an exception that was caught. */
    void SubmitCaughtException(Context context, Exception e, Boolean isFatal);
}
