package com.sdk.commplatform.dynamic.android.partner.constant;

import java.util.Map;

import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;

/** One entry to every partner SDK (carrier billing, Facebook). */
public interface PartnerSDKFacade {

    /** Calls API type apiType (ApiType) of the provider with params; the result goes to listener. */
    void invokeAPI(int apiType, String providerId, Map params, OnInvokeAPIListener listener);
}
