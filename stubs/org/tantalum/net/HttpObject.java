/*
 * Stand-in for the third-party Tantalum library (org.tantalum), which no package registry serves.
 */
package org.tantalum.net;

/** The outcome of one HTTP exchange: the status code and the body (an LOR, or null without body). */
public class HttpObject {
    public int httpResultCode;
    public Object out;
}
