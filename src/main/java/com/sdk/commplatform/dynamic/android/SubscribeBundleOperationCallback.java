/*
 * Reports the outcome of a bundle subscription to a CallbackListener and records the time elapsed
 * since startTime under the subbundle action path. A login that happens during the operation is
 * stored through innerLoginSuccess, which marks the account login status, saves the session and
 * starts the periodic session refresh. The succeeded flag links operationSuccess to operationEnd:
 * once a result has arrived, operationEnd sends nothing, so the listener is not told (-1, -10)
 * after a real result. operationUnLock clears the static Commplatform.operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

    class SubscribeBundleOperationCallback implements OperationCallback {
        boolean succeeded;
        final Commplatform platform;
        final CallbackListener listener;
        final long startTime;

        SubscribeBundleOperationCallback(final Commplatform commplatform,
                        final long startTime, final CallbackListener listener) {
            this.platform = commplatform;
            this.startTime = startTime;
            this.listener = listener;
            this.succeeded = false;
        }

        @Override
        public void innerLoginSuccess(final String session, final String expires) {
            SDKSharePreference.setLoginStatus(Commplatform.appContext,
                    LoginStatus.AccountLogin.toString());
            // expires is parsed twice, here and for the interval below, so both calls receive the
            // same integer.
            this.platform.saveSession(session, Integer.parseInt(expires));
            // The interval is expires times 36000000 ms (10 hours), so "2" gives 72000000 ms. The long
            // literal keeps the product from overflowing int. A non-numeric expires throws
            // NumberFormatException.
            this.platform.intervalMillis = 36000000L * Integer.parseInt(expires);
            // The refresh is started only after the interval field has been assigned.
            this.platform.startRefreshSession();
        }

        @Override
        public void operationEnd() {
            if (!this.succeeded) {
                Logger.d("NdCommplatform", "subscribeBundle -> login -> subscribeBundle -> operationEnd");
                this.listener.callback(-1, -10);
                final long currentTimeMillis = System.currentTimeMillis();
                RecordDataUtil.reportData(Commplatform.appContext, null, "subbundle.action", String.valueOf(currentTimeMillis - this.startTime), "-1");
            }
        }

        @Override
        public void operationSuccess(final String session, final String expires, final int code) {
            final long currentTimeMillis = System.currentTimeMillis();
            // The raw code is recorded before it is mapped, and the flag is set after the record
            // but before any listener call.
            RecordDataUtil.reportData(Commplatform.appContext, null, "subbundle.action", String.valueOf(currentTimeMillis - this.startTime), code + "");
            this.succeeded = true;
            // Map the server result code to the SDK error code
            if (code == 0) {
                Logger.d("NdCommplatform", "subscribeBundle -> login -> subscribeBundle -> operationSuccess");
                this.listener.callback(0, 0);
            } else if (code == 2605) {
                this.listener.callback(-1, -23004);
            } else if (code == 2608 || code == 9993 || code == 9994) {
                this.listener.callback(-1, -28003);
            } else if (code == 9995) {
                this.listener.callback(-1, -10011);
            } else {
                // Example: code 1234 matches no branch and gives (-1, -10), yet it has still set
                // succeeded.
                this.listener.callback(-1, -10);
            }
        }

        @Override
        public void operationUnLock() {
            Commplatform.operationLocked = false;
            Logger.d("NdCommplatform", "operationUnLock");
        }
    }
