package com.sdk.commplatform.dynamic.android.ui;

/** Loads a URL into the page on the UI thread (WebviewActivity.loadURL). */
class WebviewActivity$1 implements Runnable {
    final WebviewActivity page;
    final String url;

    WebviewActivity$1(WebviewActivity page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        page.webView.loadUrl(url);
    }
}
