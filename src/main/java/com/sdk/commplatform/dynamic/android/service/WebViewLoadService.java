package com.sdk.commplatform.dynamic.android.service;

import android.content.Intent;
import android.os.IBinder;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Web view cache, hosted by ProxyService and started by init on first use: loads the loading page
 * that the SDK's pages start from into a WebView, so that it is in the web view cache, and stops
 * itself once the page has loaded. Its start ends first use.
 */
public class WebViewLoadService extends BaseService {
    static final String TAG = "WebViewLoadService";
    /** The web view the page loads into; null until the first start. */
    WebView webView;

    /** Loads the page; a second start keeps the running load. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand");
        SDKSharePreference.setIsFirstUse(that, false);
        if (webView == null) {
            webView = new WebView(that);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new PageLoadedClient(this));
            webView.loadUrl(ServerUrl.getPortalONEHttpAddr() + "/tpf/loadPage.html");
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** The page is in the web view cache once it has loaded: the service stops. */
    static class PageLoadedClient extends WebViewClient {
        final WebViewLoadService service;

        PageLoadedClient(WebViewLoadService service) {
            this.service = service;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d(WebViewLoadService.TAG, "loaded " + url);
            service.that.stopSelf();
        }
    }
}
