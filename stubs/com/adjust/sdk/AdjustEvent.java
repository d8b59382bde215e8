/*
 * Plain stand-in for a class of the Adjust SDK (com.adjust.sdk), which this project reaches by
 * reflection (extsdk.ProxyAdjust). Only the members reflected on; it records what it is given.
 */
package com.adjust.sdk;

/** One event with its revenue. */
public class AdjustEvent {
    public final String eventToken;
    public double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
