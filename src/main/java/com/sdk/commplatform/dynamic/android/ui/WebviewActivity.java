package com.sdk.commplatform.dynamic.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sdk.commplatform.dynamic.java.log.Logger;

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
        page.that.runOnUiThread(new WebviewActivity$1(page, url));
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
        webView.addJavascriptInterface(new WebviewActivity$PageBridge(this), BRIDGE_NAME);
        webView.setWebViewClient(new WebviewActivity$2(this));
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(that);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.setContentView(root);

        loadingReceiver = new WebviewActivity$3(this);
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
        webView.post(new WebviewActivity$4(this, visible ? View.VISIBLE : View.INVISIBLE));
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
}
