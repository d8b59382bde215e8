/*
 * Runnable that QueryBundleCallback posts to the UI thread on success; it holds the received
 * BundleList and passes it with code 0 to that callback's listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.entry.BundleList;

    class QueryBundleSuccessTask implements Runnable {
        final QueryBundleCallback parent;
        final BundleList bundleList;

        QueryBundleSuccessTask(final QueryBundleCallback parent, final BundleList bundleList) {
            this.parent = parent;
            this.bundleList = bundleList;
        }

        @Override
        public void run() {
            this.parent.listener.callback(0, this.bundleList);
        }
    }
