/*
 * Runnable that QueryBundleCallback posts to the UI thread; it calls that callback's listener with
 * (-1, null).
 */
package com.sdk.commplatform.dynamic.android;

    class QueryBundleFailTask implements Runnable {
        final QueryBundleCallback parent;

        QueryBundleFailTask(final QueryBundleCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            this.parent.listener.callback(-1, null);
        }
    }
