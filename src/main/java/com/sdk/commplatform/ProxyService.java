package com.sdk.commplatform;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.commplatform.dynamic.android.service.BaseService;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Hosts the SDK's plug-in services: the first start command naming a class in "extra.class"
 * creates that plug-in, later ones reach the same instance. Stopping this service destroys them all.
 */
public class ProxyService extends Service {
    private static final String TAG = "ProxyService";
    private final HashMap plugins = new HashMap();

    /** Returns the plug-in named by the Intent, creating it on first use; null if it cannot be made. */
    private BaseService plugin(Intent intent) {
        String className = intent == null ? null : intent.getStringExtra("extra.class");
        if (className == null) return null;
        BaseService plugin = (BaseService) plugins.get(className);
        if (plugin == null) {
            try {
                plugin = (BaseService) getClassLoader().loadClass(className).newInstance();
            } catch (Exception e) {
                Logger.e(TAG, "cannot create " + className, e);
                return null;
            }
            plugin.setService(this, SdkUtils.getSDKFilePath());
            plugin.setDynamicContext(this);
            plugin.onCreate();
            plugins.put(className, plugin);
        }
        return plugin;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BaseService plugin = plugin(intent);
        if (plugin == null) return START_NOT_STICKY;
        return plugin.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        BaseService plugin = plugin(intent);
        return plugin == null ? null : plugin.onBind(intent);
    }

    @Override
    public void onDestroy() {
        for (Iterator it = plugins.values().iterator(); it.hasNext();) {
            ((BaseService) it.next()).onDestroy();
        }
        plugins.clear();
        super.onDestroy();
    }
}
