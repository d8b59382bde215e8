package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.commplatform.dynamic.java.http.ServerUrl;

/**
 * A plain web page, started directly (it is declared in the manifest). Shows the URL in extra
 * LOAD_URL; a path starting with "/" is taken from the platform server.
 */
public class BrowserActivity extends Activity {
    /** Extra with the URL or server path to show. */
    public static final String LOAD_URL = "load_url";
    /** Server path of the user trace help page. */
    public static final String URL_DEBUG_HELP = "/tpf/help/trace.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(LOAD_URL);
        if (url != null && url.startsWith("/")) {
            url = ServerUrl.getPortalONEHttpsAddr() + url;
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
