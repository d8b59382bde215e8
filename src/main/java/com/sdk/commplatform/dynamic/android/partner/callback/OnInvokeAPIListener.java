package com.sdk.commplatform.dynamic.android.partner.callback;

/** Hears the result of a partner API call, as a JSON string. */
public interface OnInvokeAPIListener {

    /** The call of this API type on this provider ended with this JSON result. */
    void onResult(int apiType, String providerId, String result);
}
