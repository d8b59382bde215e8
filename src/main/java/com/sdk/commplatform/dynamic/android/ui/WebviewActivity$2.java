package com.sdk.commplatform.dynamic.android.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps links inside the page and hides the loading mark once a page has loaded. */
class WebviewActivity$2 extends WebViewClient {
    final WebviewActivity page;

    WebviewActivity$2(WebviewActivity page) {
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        page.loading.setVisibility(View.GONE);
    }
}
