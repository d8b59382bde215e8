/*
 * Reports the outcome of a buy-app operation to a CallbackListener and records how long it took.
 * The creator passes in the start time, and operationSuccess or operationEnd later sends
 * currentTimeMillis minus that start through RecordDataUtil.reportData under the subapplication
 * action path. Both methods share the succeeded flag: operationSuccess sets it, and operationEnd
 * reports a failure only while it is still false, so the listener gets no second result once a
 * success was seen. operationUnLock clears the static Commplatform.operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

    class BuyAppOperationCallback implements OperationCallback {
        /**
         * Set only by operationSuccess; once it is true, operationEnd sends nothing to the
         * listener and makes no record.
         */
        boolean succeeded;
        final Commplatform platform;
        final CallbackListener listener;
        final long startTime;

        BuyAppOperationCallback(final Commplatform commplatform,
                        final long startTime, final CallbackListener listener) {
            this.platform = commplatform;
            this.startTime = startTime;
            this.listener = listener;
            this.succeeded = false;
        }

        @Override
        public void innerLoginSuccess(final String session, final String expires) {
            Logger.d("NdCommplatform", "buyApp -> login -> operationSuccess");
            this.platform.handleLoginSuccess(session, expires);
        }

        @Override
        public void operationEnd() {
            Logger.d("NdCommplatform", "buyApp -> operationEnd");
            // Example: start 1000 and now 1450 with no success seen, so the listener gets (-1,
            // -10) and "450" is recorded with result "-1".
            if (!this.succeeded) {
                this.listener.callback(-1, -10);
                final long currentTimeMillis = System.currentTimeMillis();
                RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/subapplication.action", String.valueOf(currentTimeMillis - this.startTime), "-1");
            }
        }

        @Override
        public void operationSuccess(final String session, final String expires, final int code) {
            this.succeeded = true;
            Logger.d("NdCommplatform", "buyApp -> operationSuccess resultCode = " + code);
            final long currentTimeMillis = System.currentTimeMillis();
            // The raw server code is recorded before it is mapped, so the record keeps 9993 while
            // the listener gets -28003. A code that matches no branch below, such as 1234, falls
            // through to (-1, -10).
            RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/subapplication.action", String.valueOf(currentTimeMillis - this.startTime), code + "");
            // Map the server result code to the SDK error code
            if (code == 0) {
                this.listener.callback(0, 0);
            } else if (code == 2605) {
                this.listener.callback(-1, -23004);
            } else if (code == 2608 || code == 9993 || code == 9994) {
                this.listener.callback(-1, -28003);
            } else if (code == 9995) {
                this.listener.callback(-1, -10011);
            } else {
                this.listener.callback(-1, -10);
            }
        }

        @Override
        public void operationUnLock() {
            Commplatform.operationLocked = false;
            Logger.d("NdCommplatform", "operationUnLock");
        }
    }
