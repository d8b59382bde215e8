package com.sdk.commplatform.dynamic.android.ui;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge page scripts call (as "gamesdk"). A sign-in on the way goes to innerLoginSuccess; a
 * finished job (onResult, pay results) to operationSuccess; the page stays open until closeWeb,
 * backToSdk or the back key, as the callback may load the next page into it. The native input
 * pages (showActivity) and SMS watching are not part of this build: those calls are logged only.
 */
class WebviewActivity$PageBridge implements WebViewCallbackInterface {
    final WebviewActivity page;

    WebviewActivity$PageBridge(WebviewActivity page) {
        this.page = page;
    }

    /** The one who hears the page now; may be null. */
    private static OperationCallback cb() {
        return WebviewActivity.callback;
    }

    /** Carries no session expiry, so it only tells the log; pages report a sign-in by loginSuccessEx. */
    @JavascriptInterface
    public void loginSuccess(String uid, String token, String uName, String userName, String channelId) {
        Logger.d(WebviewActivity.TAG, "loginSuccess uid = " + uid);
    }

    /** loginInfo is JSON with "token" (the session) and "expires" (seconds). */
    @JavascriptInterface
    public void loginSuccessEx(String loginInfo) {
        try {
            JSONObject info = new JSONObject(loginInfo);
            if (cb() != null) cb().innerLoginSuccess(info.getString("token"), info.getString("expires"));
        } catch (JSONException e) {
            Logger.e(WebviewActivity.TAG, "loginSuccessEx: bad loginInfo", e);
        }
    }

    /** msg is the pay result code. */
    @JavascriptInterface
    public void payResult(String msg) {
        if (cb() != null) cb().operationSuccess(null, null, code(msg));
    }

    /** backInfo is JSON with "code" and "platformOrderId". */
    @JavascriptInterface
    public void payResultEx(String productName, String backInfo) {
        try {
            JSONObject info = new JSONObject(backInfo);
            if (cb() != null) cb().operationSuccess(info.optString("platformOrderId", null), null, code(info.optString("code")));
        } catch (JSONException e) {
            Logger.e(WebviewActivity.TAG, "payResultEx: bad backInfo", e);
        }
    }

    /** A result code as a number; -1 when it is none. */
    private static int code(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @JavascriptInterface
    public void monitorSMS(String smsTo, String smsContent) {
        Logger.d(WebviewActivity.TAG, "monitorSMS not supported");
    }

    @JavascriptInterface
    public void closeWeb() {
        page.that.finish();
    }

    @JavascriptInterface
    public void showActivity(int type) {
        Logger.d(WebviewActivity.TAG, "showActivity " + type + " not supported");
    }

    @JavascriptInterface
    public void showActivityEx(int checkNumberType, String supplierId, String phoneNumber, String verificationCode) {
        Logger.d(WebviewActivity.TAG, "showActivityEx " + checkNumberType + " not supported");
    }

    /** Opens the game server's pay page for the order in this page. */
    @JavascriptInterface
    public void notifyPayStatus(String orderId, String webPayUrl) {
        WebviewActivity.loadURL(webPayUrl);
    }

    @JavascriptInterface
    public void jsReport(String tag, String value, String jsCallbackId) {
        Logger.d(WebviewActivity.TAG, "jsReport " + tag + " = " + value);
    }

    @JavascriptInterface
    public void backToSdk() {
        page.that.finish();
    }

    /**
     * The page's job ended: order (for a login page the session) and message (its expiry) go on with
     * the code. A userName the page gives is the player now logged in.
     */
    @JavascriptInterface
    public void onResult(int usecase, int resultCode, String order, String message, String userName) {
        if (!TextUtils.isEmpty(userName)) SDKSharePreference.setLoginAccount(page.that, userName);
        if (cb() != null) cb().operationSuccess(order, message, resultCode);
    }

    @JavascriptInterface
    public void inputOnFocus(String parent, int currentId, String resetUrl) {
        Logger.d(WebviewActivity.TAG, "inputOnFocus " + currentId);
    }

    @JavascriptInterface
    public void setWebViewINVISIBLE(String parent) {
        page.setPageVisible(false);
    }

    @JavascriptInterface
    public void setWebViewVISIBLE(String parent) {
        page.setPageVisible(true);
    }
}
