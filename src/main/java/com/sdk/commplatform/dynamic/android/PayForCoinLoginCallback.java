/*
 * Handles the login step of a coin purchase. After a successful login it records the session
 * through Commplatform.handleLoginSuccess, then builds the buyGameCoin page URL from the session
 * token, order, fee, description, auth token and app id, and loads it in WebviewActivity with the
 * pay flag set. operationUnLock clears the shared operationLocked flag, and operationEnd logs a
 * failed account login to analytics.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;
import android.net.Uri;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class PayForCoinLoginCallback
        implements OperationCallback {
    final Commplatform commplatform;
    final String orderId;
    final int fee;
    final String description;

    PayForCoinLoginCallback(Commplatform commplatform, String orderId, int fee, String description) {
        this.commplatform = commplatform;
        this.orderId = orderId;
        this.fee = fee;
        this.description = description;
    }

    @Override
    public void innerLoginSuccess(String session, String expires) {
    }

    @Override
    public void operationEnd() {
        // The event is submitted whenever the stored login status is anything other than
        // AccountLogin.
        if (!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString())) {
            GAUtils.submitEvent("pay_gamelogin_result", "account", "login failed");
        }
    }

    @Override
    public void operationSuccess(String session, String expires, int code) {
        Logger.d("NdCommplatform", "ndUniPayForCoin login -> operationSuccess");
        // This call runs before the URL is built, and the token appended below is read from
        // Commplatform.sessionId after it returns.
        this.commplatform.handleLoginSuccess(session, expires);
        StringBuffer url = new StringBuffer();
        url.append(ServerUrl.getPortalONEHttpsAddr());
        url.append("/tpf/i/buyGameCoin.action");
        url.append("?token=").append(Commplatform.sessionId);
        try {
            // orderID and desc are URL-encoded, as UTF-8. If encoding orderID throws, "&orderID="
            // stays with an empty value and the build continues.
            url.append("&orderID=").append(URLEncoder.encode(this.orderId, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.e("NdCommplatform", "sendUniPayForCoin | URLEncoder orderID, e = ", e);
        }
        // The fee is appended as a plain integer, so 600 becomes "&fee=600".
        url.append("&fee=").append(this.fee);
        url.append("&desc=").append(Uri.encode(this.description));
        url.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
        url.append("&appID=").append(SDKSharePreference.getInitAppID(Commplatform.appContext));
        Logger.d("NdCommplatform", "ndUniPayForCoin loading pay url");
        // isPay is a static flag on WebviewActivity; it is set, and the loading broadcast sent,
        // before the page load starts.
        WebviewActivity.isPay = true;
        Commplatform.appContext.sendBroadcast(new Intent("showLoading_action"));
        WebviewActivity.loadURL(url.toString());
    }

    @Override
    public void operationUnLock() {
        Commplatform.operationLocked = false;
        Logger.d("NdCommplatform", "operationUnLock");
    }
}
