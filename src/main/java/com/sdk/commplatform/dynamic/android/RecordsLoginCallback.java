/*
 * Opens the consumption-records page in WebviewActivity after a login step. On success it hands
 * the session to handleLoginSuccess and builds the queryConsumption URL from the portal HTTPS
 * address, the static session id, the stored queryType, an auth token read through JNI and the
 * saved init app ID. It then broadcasts a loading intent and loads the URL. On end it only submits
 * an analytics event, and only when the stored login status is not account login.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

    class RecordsLoginCallback implements OperationCallback {
        final Commplatform platform;
        /**
         * Appended unchanged as the queryType parameter of the records URL.
         */
        final int queryType;

        RecordsLoginCallback(final Commplatform platform, final int queryType) {
            this.platform = platform;
            this.queryType = queryType;
        }

        @Override
        public void innerLoginSuccess(final String session, final String expires) {
        }

        @Override
        public void operationEnd() {
            Logger.d("NdCommplatform", "RECORDS -> login -> operationEnd");
            if (!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString())) {
                GAUtils.submitEvent("pay_gamelogin_result", "account", "login failed");
            }
        }

        @Override
        public void operationSuccess(final String session, final String expires, final int code) {
            Logger.d("NdCommplatform", "RECORDS -> login -> operationSuccess");
            this.platform.handleLoginSuccess(session, expires);
            // The WebviewActivity callback is cleared before the new URL is loaded into it.
            WebviewActivity.setNdCommCallback(null);
            // Example result: portal address +
            // /tpf/i/queryConsumption.action?token=S&queryType=2&authToken=A&appID=ID.
            final StringBuffer sb = new StringBuffer();
            sb.append(ServerUrl.getPortalONEHttpsAddr());
            sb.append("/tpf/i/queryConsumption.action");
            sb.append("?token=").append(Commplatform.sessionId);
            sb.append("&queryType=").append(this.queryType);
            sb.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
            sb.append("&appID=").append(SDKSharePreference.getInitAppID(Commplatform.appContext));
            // Log only the address, not the tokens in the query
            Logger.d("NdCommplatform", "RECORDS url = " + sb.substring(0, sb.indexOf("?token=")));
            // The loading broadcast goes out before loadURL is called.
            Commplatform.appContext.sendBroadcast(new Intent("showLoading_action"));
            WebviewActivity.loadURL(sb.toString());
        }

        @Override
        public void operationUnLock() {
        }
    }
