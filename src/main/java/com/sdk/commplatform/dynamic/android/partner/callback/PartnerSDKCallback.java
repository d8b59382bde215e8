package com.sdk.commplatform.dynamic.android.partner.callback;

import java.util.Map;

/** Hears the result a partner SDK reports, as a map of ResultKey keys. */
public interface PartnerSDKCallback {

    /** The partner SDK call ended with these results. */
    void onResult(Map resultParams);
}
