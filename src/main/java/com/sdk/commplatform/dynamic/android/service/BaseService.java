package com.sdk.commplatform.dynamic.android.service;

import android.app.Service;
import android.content.Context;

/**
 * Base of the SDK's plug-in services. ProxyService or ProxyServicePlusA creates one, hands it
 * itself as "that" and passes on its start, bind and destroy calls; stopSelf goes through that.
 */
public abstract class BaseService extends Service {
    /** The hosting proxy service. */
    protected Service that;
    protected Service mProxyService;
    /** Path of the SDK archive the service came from. */
    protected String mDexPath;
    /** Context whose resources hold the service's strings. */
    protected Context dynamicContext;

    /** Takes the hosting service and the SDK archive path; runs before onCreate. */
    public void setService(Service proxyService, String dexPath) {
        mProxyService = proxyService;
        that = proxyService;
        mDexPath = dexPath;
    }

    /** Takes the context of the service's resources. */
    public void setDynamicContext(Context context) {
        dynamicContext = context;
    }
}
