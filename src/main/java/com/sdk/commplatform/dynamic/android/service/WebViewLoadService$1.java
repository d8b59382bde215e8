package com.sdk.commplatform.dynamic.android.service;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.commplatform.dynamic.java.log.Logger;

/** The page is in the web view cache once it has loaded: the service stops. */
class WebViewLoadService$1 extends WebViewClient {
    final WebViewLoadService service;

    WebViewLoadService$1(WebViewLoadService service) {
        this.service = service;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.d(WebViewLoadService.TAG, "loaded " + url);
        service.that.stopSelf();
    }
}
