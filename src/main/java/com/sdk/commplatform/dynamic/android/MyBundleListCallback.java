/*
 * Turns the outcome of a package-list request into a CallbackListener call and, for some outcomes,
 * a timing record under the getSubBundle action path. Success passes (0, list) and records "0",
 * and every failure passes (-1, null). Failure, cancel and common interface errors also record the
 * milliseconds elapsed since startTime. Connect, HTTP and timeout errors only notify the listener
 * and record nothing.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgListCallback;
import com.sdk.commplatform.entry.MyBundleList;

    class MyBundleListCallback implements GetPkgListCallback {
        final Commplatform platform;
        final CallbackListener listener;
        final long startTime;

        MyBundleListCallback(final Commplatform platform, final CallbackListener listener,
                        final long startTime) {
            this.platform = platform;
            this.listener = listener;
            this.startTime = startTime;
        }

        @Override
        public void getPkgListFail() {
            // The listener runs before the timing record is made, so the recorded elapsed time
            // also includes the time the listener itself took.
            this.listener.callback(-1, null);
            final long currentTimeMillis = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getSubBundle.action", String.valueOf(currentTimeMillis - this.startTime), "-1");
        }

        @Override
        public void getPkgListSuccess(final MyBundleList list) {
            this.listener.callback(0, list);
            final long currentTimeMillis = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getSubBundle.action", String.valueOf(currentTimeMillis - this.startTime), "0");
        }

        @Override
        public void onCanceled(final Object target) {
            this.listener.callback(-1, null);
            final long currentTimeMillis = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getSubBundle.action", String.valueOf(currentTimeMillis - this.startTime), "-1");
        }

        @Override
        public boolean onCommonInterfaceError(final Object target, final int code, final String msg) {
            this.listener.callback(-1, null);
            final long currentTimeMillis = System.currentTimeMillis();
            // Records the server code instead of "-1".
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/getSubBundle.action", String.valueOf(currentTimeMillis - this.startTime), code + "");
            // Always returns true after the listener call and the record, and msg is never passed
            // on to the listener.
            return true;
        }

        /**
         * This handler and the next two make no timing record, so these failures leave no entry
         * under the action path.
         */
        @Override
        public void onConnectError(final Object target, final int code) {
            this.listener.callback(-1, null);
        }

        @Override
        public void onHttpError(final Object target, final int httpStatus) {
            this.listener.callback(-1, null);
        }

        @Override
        public void onRequestTimeout(final Object target) {
            this.listener.callback(-1, null);
        }
    }
