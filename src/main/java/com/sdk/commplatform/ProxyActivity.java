package com.sdk.commplatform;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sdk.commplatform.dynamic.android.ui.BasicActivity;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.framework.util.SdkUtils;

/**
 * Hosts one SDK page: creates the plug-in class named by the Intent extra "extra.class" and hands
 * it the Intent's extras and every lifecycle, key and configuration call.
 */
public class ProxyActivity extends Activity {
    private static final String TAG = "ProxyActivity";
    private BasicActivity plugin;

    /** Creates the plug-in, gives it this activity as proxy and context, then runs its onCreate. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = getIntent().getStringExtra("extra.class");
        Logger.d(TAG, "onCreate " + className);
        try {
            plugin = (BasicActivity) getClassLoader().loadClass(className).newInstance();
        } catch (Exception e) {
            Logger.e(TAG, "cannot create " + className, e);
            finish();
            return;
        }
        plugin.setProxy(this, SdkUtils.getSDKFilePath());
        plugin.setDynamicContext(this);
        plugin.onCreate(getIntent().getExtras());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (plugin != null) plugin.proxyStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (plugin != null) plugin.proxyRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (plugin != null) plugin.proxyResume();
    }

    @Override
    protected void onPause() {
        if (plugin != null) plugin.proxyPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (plugin != null) plugin.proxyStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (plugin != null) plugin.onDestroy();
        super.onDestroy();
    }

    /** The plug-in sees the change first; it rebuilds its views itself. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (plugin != null) plugin.onConfigurationChanged(newConfig);
    }

    /** A key the plug-in consumes stops here; any other goes the usual way. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (plugin != null && plugin.dispatchKeyEvent(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (plugin != null && plugin.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }
}
