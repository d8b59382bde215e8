/*
 * Plain stand-in for a class of the Adjust SDK (com.adjust.sdk), which this project reaches by
 * reflection (extsdk.ProxyAdjust). Only the members reflected on; it records what it is given.
 */
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the config it was started with and every tracked event. */
public final class Adjust {
    /** The config of the last onCreate. */
    public static volatile AdjustConfig config;
    /** Every event tracked, in order. */
    public static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<AdjustEvent>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }
}
