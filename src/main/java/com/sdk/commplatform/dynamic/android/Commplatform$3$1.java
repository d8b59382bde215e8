package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Logs the result of a partner SDK's init (ydmm here; migu and xwkj in $3$2 and $3$3). */
class Commplatform$3$1 implements OnInvokeAPIListener {
    final Commplatform$3 outer;

    Commplatform$3$1(Commplatform$3 outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int apiType, String providerId, String result) {
        Logger.i("NdCommplatform", "PartnerSDK init end, apiType = " + apiType + " providerId = " + providerId + " result = " + result);
    }
}
