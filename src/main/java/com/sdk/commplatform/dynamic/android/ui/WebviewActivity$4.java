package com.sdk.commplatform.dynamic.android.ui;

/** Sets the web view's visibility on the UI thread. */
class WebviewActivity$4 implements Runnable {
    final WebviewActivity page;
    final int visibility;

    WebviewActivity$4(WebviewActivity page, int visibility) {
        this.page = page;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        page.webView.setVisibility(visibility);
    }
}
