/*
 * Runs the init step that comes before a bundle subscription. When init succeeds, the stored
 * context, sub-app ID, key and listener are passed unchanged to Commplatform.subscribePkg. When it
 * fails, the static operationLocked flag is cleared and the listener receives (-1, -10).
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

    class SubscribeBundleInitCallback implements InitSimpleCallBack {
        final Commplatform platform;
        final CallbackListener listener;
        final String subAppID;
        final String subAppKey;
        final Context subscribeContext;

        SubscribeBundleInitCallback(final Commplatform platform, final Context subscribeContext,
                        final String subAppID, final String subAppKey, final CallbackListener listener) {
            this.platform = platform;
            this.subscribeContext = subscribeContext;
            this.subAppID = subAppID;
            this.subAppKey = subAppKey;
            this.listener = listener;
        }

        @Override
        public void InitSimpleFailed() {
            // The lock is cleared here because no subscribe call follows a failed init; on success
            // it is left set.
            Commplatform.operationLocked = false;
            Logger.d("NdCommplatform", "subscribeBundle operationUnLock");
            this.listener.callback(-1, -10);
        }

        @Override
        public void InitSimpleSuccess() {
            this.platform.subscribePkg(this.subscribeContext, this.subAppID, this.subAppKey, this.listener);
        }
    }
