package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * Base of the SDK's pages. A page is no activity of its own: ProxyActivity creates it, hands it
 * itself as "that" and passes on every call; window, view and finish calls go back to that.
 */
public class BasicActivity extends Activity {
    /** The hosting ProxyActivity; every context-bound call goes through it. */
    protected Activity that;
    protected Activity mProxyActivity;
    /** Path of the SDK archive the page came from. */
    protected String mDexPath;
    /** Context whose resources hold the page's layouts and strings. */
    protected Context dynamicContext;
    /** Orientation the current layout was made for. */
    protected int mOrientation;

    /** Takes the hosting activity and the SDK archive path; runs before onCreate. */
    public void setProxy(Activity proxyActivity, String dexPath) {
        mProxyActivity = proxyActivity;
        that = proxyActivity;
        mDexPath = dexPath;
    }

    /** Takes the context the page inflates its layouts from; runs before onCreate. */
    public void setDynamicContext(Context context) {
        dynamicContext = context;
    }

    /** Receives the launch Intent's extras; notes the current orientation. */
    @Override
    public void onCreate(Bundle extras) {
        mOrientation = that.getResources().getConfiguration().orientation;
    }

    @Override
    public void setContentView(View view) {
        that.setContentView(view);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return that.findViewById(id);
    }

    /** Closes the hosting activity. */
    @Override
    public void finish() {
        that.finish();
    }

    /** Consumes nothing, so the proxy handles the key itself. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /** Consumes nothing, so the proxy handles the key itself. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onRestart() {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /** Runs onStart for the proxy, which cannot reach the protected method. */
    public final void proxyStart() {
        onStart();
    }

    /** Runs onRestart for the proxy. */
    public final void proxyRestart() {
        onRestart();
    }

    /** Runs onResume for the proxy. */
    public final void proxyResume() {
        onResume();
    }

    /** Runs onPause for the proxy. */
    public final void proxyPause() {
        onPause();
    }

    /** Runs onStop for the proxy. */
    public final void proxyStop() {
        onStop();
    }
}
