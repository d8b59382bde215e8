/*
 * Plain stand-in for a class of the Adjust SDK (com.adjust.sdk), which this project reaches by
 * reflection (extsdk.ProxyAdjust). Only the members reflected on; it records what it is given.
 */
package com.adjust.sdk;

/** Log levels; VERBOSE first. */
public enum LogLevel {
    VERBOSE
}
