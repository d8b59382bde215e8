package com.sdk.commplatform.dynamic.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's web pages (login, pay, recharge, bills), hosted by ProxyActivity. Opens the extra
 * "url"; page scripts talk back through WebViewCallbackInterface under the name BRIDGE_NAME, and
 * what they report goes to the OperationCallback set with setNdCommCallback.
 */
public class WebviewActivity extends BasicActivity {
    static final String TAG = "WebviewActivity";
    /** Name of the page bridge in page scripts. */
    public static final String BRIDGE_NAME = "gamesdk";
    /** Broadcast that shows the loading mark until the next page has loaded. */
    public static final String ACTION_SHOW_LOADING = "showLoading_action";
    /** True while a pay page is open: then the back key closes the page at once. */
    public static boolean isPay;
    static OperationCallback callback;
    /** The open page, which loadURL loads into. */
    static WebviewActivity current;
    WebView webView;
    ProgressBar loading;
    private BroadcastReceiver loadingReceiver;

    /** Sets who hears the page's results; null clears it. */
    public static void setNdCommCallback(OperationCallback cb) {
        callback = cb;
    }

    /** Loads url into the open page; without an open page it is dropped. */
    public static void loadURL(String url) {
        WebviewActivity page = current;
        if (page == null) {
            Logger.w(TAG, "loadURL: no page open");
            return;
        }
        page.that.runOnUiThread(new LoadUrlTask(page, url));
    }

    @Override
    public void onCreate(Bundle extras) {
        super.onCreate(extras);
        current = this;
        if (extras.containsKey("isPay")) {
            isPay = extras.getBoolean("isPay");
        }
        FrameLayout root = new FrameLayout(that);
        webView = new WebView(that);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PageBridge(this), BRIDGE_NAME);
        webView.setWebViewClient(new HideLoadingClient(this));
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(that);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.setContentView(root);

        loadingReceiver = new ShowLoadingReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_SHOW_LOADING);
        if (Build.VERSION.SDK_INT >= 26) {
            that.registerReceiver(loadingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            that.registerReceiver(loadingReceiver, filter);
        }
        String url = extras.getString("url");
        if (extras.getBoolean("ispayrecord")) {
            url = payRecordUrl(url, extras);
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The pay record page: url with the order's extras as query parameters. */
    private static String payRecordUrl(String url, Bundle extras) {
        StringBuffer sb = new StringBuffer(url);
        sb.append("?mmpayresult=").append(Uri.encode(extras.getString("mmpayresult")));
        sb.append("&orderid=").append(Uri.encode(extras.getString("orderid")));
        sb.append("&projectid=").append(Uri.encode(extras.getString("projectid")));
        sb.append("&appid=").append(Uri.encode(extras.getString("appid")));
        sb.append("&paystatus=").append(extras.getInt("paystatus"));
        return sb.toString();
    }

    /** Back steps back through the page's history, except on a pay page; then it closes the page. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN
                || event.getRepeatCount() != 0) {
            return super.dispatchKeyEvent(event);
        }
        if (!isPay && webView.canGoBack()) {
            webView.goBack();
        } else {
            that.finish();
        }
        return true;
    }

    /** Shows or hides the page from any thread. */
    void setPageVisible(boolean visible) {
        webView.post(new VisibilityTask(this, visible ? View.VISIBLE : View.INVISIBLE));
    }

    /** The page closes: the callback hears the end and the lock is given back. */
    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        that.unregisterReceiver(loadingReceiver);
        if (current == this) {
            current = null;
        }
        isPay = false;
        OperationCallback cb = callback;
        if (cb != null) {
            cb.operationEnd();
            cb.operationUnLock();
        }
        webView.destroy();
    }

    /**
     * The bridge page scripts call (as "gamesdk"). A sign-in on the way goes to innerLoginSuccess; a
     * finished job (onResult, pay results) to operationSuccess; the page stays open until closeWeb,
     * backToSdk or the back key, as the callback may load the next page into it. The native input
     * pages (showActivity) and SMS watching are not part of this build: those calls are logged only.
     */
    static class PageBridge implements WebViewCallbackInterface {
        final WebviewActivity page;

        PageBridge(WebviewActivity page) {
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
        private static int code(String text) {
            try {
                return Integer.parseInt(text.trim());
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

    /** Loads a URL into the page on the UI thread (WebviewActivity.loadURL). */
    static class LoadUrlTask implements Runnable {
        final WebviewActivity page;
        final String url;

        LoadUrlTask(WebviewActivity page, String url) {
            this.page = page;
            this.url = url;
        }

        @Override
        public void run() {
            page.webView.loadUrl(url);
        }
    }

    /** Keeps links inside the page and hides the loading mark once a page has loaded. */
    static class HideLoadingClient extends WebViewClient {
        final WebviewActivity page;

        HideLoadingClient(WebviewActivity page) {
            this.page = page;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            page.loading.setVisibility(View.GONE);
        }
    }

    /** Shows the loading mark when "showLoading_action" is sent before a new page loads. */
    static class ShowLoadingReceiver extends BroadcastReceiver {
        final WebviewActivity page;

        ShowLoadingReceiver(WebviewActivity page) {
            this.page = page;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            page.loading.setVisibility(View.VISIBLE);
        }
    }

    /** Sets the web view's visibility on the UI thread. */
    static class VisibilityTask implements Runnable {
        final WebviewActivity page;
        final int visibility;

        VisibilityTask(WebviewActivity page, int visibility) {
            this.page = page;
            this.visibility = visibility;
        }

        @Override
        public void run() {
            page.webView.setVisibility(visibility);
        }
    }
}
