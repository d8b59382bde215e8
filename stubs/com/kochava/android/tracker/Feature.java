/*
 * Plain stand-in for the Kochava tracker (com.kochava.android.tracker), which this project reaches
 * by reflection (extsdk.ProxyKochava). Only the members reflected on; it records every event.
 */
package com.kochava.android.tracker;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A started tracker: records every event as "name=value". */
public class Feature {
    /** Keys of the settings map. */
    public enum INPUTITEMS {
        KOCHAVA_APP_ID
    }

    /** Every event recorded by any tracker, in order. */
    public static final List<String> events = new CopyOnWriteArrayList<String>();

    public Feature(Context context, HashMap<String, String> settings) {
    }

    public void event(String name, String value) {
        events.add(name + "=" + value);
    }
}
