/*
 * Handles the result of a bundle query, records its timing under the queryBundle action path and
 * hands the result to a CallbackListener. For the fail and success results, the thread the result
 * arrives on depends on the stored context. When the context is an Activity, the listener call is
 * wrapped in a QueryBundleFailTask or QueryBundleSuccessTask and posted with runOnUiThread on the
 * activity that getTempActivity returns; otherwise the listener is called directly on the calling
 * thread. Cancel, common interface, connect, HTTP and timeout errors always call the listener
 * directly with (-1, null).
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.entry.BundleList;

    class QueryBundleCallback implements GetPkgInfoCallback {
        final Commplatform platform;
        final CallbackListener listener;
        /**
         * Decides the delivery thread; any Context that is not an Activity, such as an application
         * context, gets a direct call.
         */
        final Context context;
        final long startTime;

        QueryBundleCallback(final Commplatform platform, final CallbackListener listener,
                        final long startTime, final Context context) {
            this.platform = platform;
            this.listener = listener;
            this.startTime = startTime;
            this.context = context;
        }

        @Override
        public void getPkgInfoFail() {
            final long currentTimeMillis = System.currentTimeMillis();
            // Here the record is made before the listener is notified, the reverse of the order in
            // the cancel and error handlers below.
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryBundle.action",
                    String.valueOf(currentTimeMillis - this.startTime), "-1");
            if (this.context instanceof Activity) {
                this.platform.getTempActivity(this.context).runOnUiThread(new QueryBundleFailTask(this));
            } else {
                this.listener.callback(-1, null);
            }
        }

        @Override
        public void getPkgInfoSuccess(final BundleList list) {
            final long currentTimeMillis = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryBundle.action",
                    String.valueOf(currentTimeMillis - this.startTime), "0");
            if (this.context instanceof Activity) {
                this.platform.getTempActivity(this.context).runOnUiThread(new QueryBundleSuccessTask(this, list));
            } else {
                this.listener.callback(0, list);
            }
        }

        @Override
        public void onCanceled(final Object target) {
            this.listener.callback(-1, null);
            final long currentTimeMillis = System.currentTimeMillis();
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryBundle.action",
                    String.valueOf(currentTimeMillis - this.startTime), "-1");
        }

        @Override
        public boolean onCommonInterfaceError(final Object target, final int code, final String msg) {
            this.listener.callback(-1, null);
            final long currentTimeMillis = System.currentTimeMillis();
            // The server code, not "-1", is the recorded result; the method returns true without
            // passing msg on.
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/queryBundle.action",
                    String.valueOf(currentTimeMillis - this.startTime), code + "");
            return true;
        }

        /**
         * Connect, HTTP and timeout errors make no timing record.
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
