/*
 * Finishes a login started for recharge and then opens the recharge page in the web view.
 * operationSuccess hands the token and expiry to handleLoginSuccess and clears the web view
 * callback. It then builds the recharge address from the portal host, Commplatform.sessionId, the
 * auth token from JniUtilsWrapper and the stored app ID, sets WebviewActivity.isPay, broadcasts
 * showLoading_action and loads the address. operationEnd also clears the callback.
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

class RechargeLoginCallback implements OperationCallback
{
    final Commplatform owner;

    RechargeLoginCallback(Commplatform commplatform)
    {
        owner = commplatform;
    }

    public void innerLoginSuccess(String token, String expiredTime)
    {
    }

    public void operationEnd()
    {
        Logger.d("NdCommplatform", "RECHARGE -> login -> operationEnd");
        WebviewActivity.setNdCommCallback(null);
        // The stored status is compared with the string form of AccountLogin, and any other value
        // counts as a failed login for the analytics event.
        if(!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString()))
            GAUtils.submitEvent("pay_gamelogin_result", "account", "login failed");
    }

    public void operationSuccess(String token, String expiredTime, int loginWay)
    {
        Logger.d("NdCommplatform", "expires = " + expiredTime);
        Logger.d("NdCommplatform", "RECHARGE -> login -> operationSuccess");
        // This runs before the address is built, and the address takes Commplatform.sessionId
        // rather than the token parameter.
        owner.handleLoginSuccess(token, expiredTime);
        WebviewActivity.setNdCommCallback(null);
        StringBuffer url = new StringBuffer();
        url.append(ServerUrl.getPortalONEHttpsAddr());
        url.append("/tpf/i/recharge.action");
        url.append("?token=").append(Commplatform.sessionId);
        url.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
        url.append("&appID=").append(SDKSharePreference.getInitAppID(Commplatform.appContext));
        // The query carries the session and auth tokens, so only the address part is logged
        Logger.d("NdCommplatform", "RECHARGE url = " + ServerUrl.getPortalONEHttpsAddr() + "/tpf/i/recharge.action");
        WebviewActivity.isPay = true;
        Commplatform.appContext.sendBroadcast(new Intent("showLoading_action"));
        WebviewActivity.loadURL(url.toString());
    }

    public void operationUnLock()
    {
    }

}
