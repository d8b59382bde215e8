/*
 * Stand-in for the third-party Tantalum library (org.tantalum), which no package registry serves.
 */
package org.tantalum.net;

import org.tantalum.Task;

/** Base of the HTTP tasks. */
public abstract class HttpTask extends Task {

    /**
     * Makes the task for one request: a GET, or a POST of postData when it is not null. priority and
     * the two trailing arguments are accepted for the callers' form and not used.
     */
    public static HttpTask getHttpTask(int priority, String url, int timeoutMillis, byte[] postData,
            Object unused1, Object unused2) {
        return new HttpGetter(url, timeoutMillis, postData);
    }
}
