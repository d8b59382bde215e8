/*
 * Continues a bundle-list query after a login step. A successful login is handed to
 * handleLoginSuccess, and then the package-list query is issued with the static
 * Commplatform.sessionId, passing the same listener on.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

    class MyBundleLoginCallback implements OperationCallback {
        final Commplatform platform;
        final CallbackListener listener;

        MyBundleLoginCallback(final Commplatform platform, final CallbackListener listener) {
            this.platform = platform;
            this.listener = listener;
        }

        @Override
        public void innerLoginSuccess(final String session, final String expires) {
        }

        @Override
        public void operationEnd() {
            Logger.d("NdCommplatform", "getMyBundle login -> operationEnd");
            // No success flag is kept, so the listener receives (-1, null) each time operationEnd
            // is called, whether or not operationSuccess has run.
            this.listener.callback(-1, null);
        }

        @Override
        public void operationSuccess(final String session, final String expires, final int code) {
            Logger.d("NdCommplatform", "getMyBundle login -> operationSuccess");
            this.platform.handleLoginSuccess(session, expires);
            this.platform.queryPkgList(Commplatform.sessionId, this.listener);
        }

        @Override
        public void operationUnLock() {
        }
    }
