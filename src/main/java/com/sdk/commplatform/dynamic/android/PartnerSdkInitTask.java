package com.sdk.commplatform.dynamic.android;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.database.ExtSDKDataAdapter;
import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;

/**
 * Initialises each third-party SDK record whose provider id is enabled in
 * SDKChannelConfig.ProviderList.
 */
class PartnerSdkInitTask
        implements Runnable {
    final Commplatform commplatform;

    PartnerSdkInitTask(Commplatform paramCommplatform) {
        this.commplatform = paramCommplatform;
    }

    // Initialises the third-party SDKs enabled in the channel's provider list.
    @Override
    public void run() {
        // Any Throwable, whether from the query or an invokeAPI call, ends the loop and skips the
        // remaining records. It is only logged.
        try {
            Logger.d("NdCommplatform", "finishInitProcess ProviderList=" + SDKChannelConfig.ProviderList + ", FeatureList=" + SDKChannelConfig.FeatureList);
            // Records are loaded from the database only while the in-memory list is empty, so
            // repeated runs do not add duplicates. A null query result leaves the list empty.
            if (Commplatform.extSdkInfos.size() == 0) {
                Logger.d("NdCommplatform", "ExtSDKDataAdapter.query");
                ArrayList localArrayList = ExtSDKDataAdapter.query(Commplatform.appContext);
                if (localArrayList != null) {
                    Commplatform.extSdkInfos.addAll(localArrayList);
                }
            }
            Iterator localIterator = Commplatform.extSdkInfos.iterator();
            while (true) {
                if (!localIterator.hasNext()) {
                    return;
                }
                ExtSDKInfo localExtSDKInfo = (ExtSDKInfo) localIterator.next();
                Logger.d("NdCommplatform", "init third sdk providerID = " + localExtSDKInfo.providerId + " sdk.pid = " + localExtSDKInfo.pid + " sdk.appid = " + localExtSDKInfo.appid);
                // Provider "100000" is also initialised when ProviderList is empty. The other two
                // providers need their id to be listed.
                if (("100000".equals(localExtSDKInfo.providerId)) && ((SDKChannelConfig.ProviderList.contains("100000")) || (TextUtils.isEmpty(SDKChannelConfig.ProviderList)))) {
                    Logger.d("NdCommplatform", "sdk.pid = " + localExtSDKInfo.pid + " sdk.appid = " + localExtSDKInfo.appid);
                    HashMap localHashMap3 = new HashMap();
                    // This provider gets the current activity together with the pid, appid and
                    // secret from the stored record.
                    localHashMap3.put("gamesdk_activity", Commplatform.currentActivity);
                    localHashMap3.put("south_provider_id", localExtSDKInfo.pid);
                    localHashMap3.put("south_app_id", localExtSDKInfo.appid);
                    localHashMap3.put("south_app_secret", localExtSDKInfo.appSecret);
                    this.commplatform.getfacadeSdk(Commplatform.appContext).invokeAPI(1, "ydmm", localHashMap3, new PartnerInitLogger(this));
                    // The continue statements make each record start at most one init call.
                    continue;
                }
                if (("100083".equals(localExtSDKInfo.providerId)) && (SDKChannelConfig.ProviderList.contains("100083"))) {
                    Logger.d("NdCommplatform", "init migu SDK");
                    HashMap localHashMap2 = new HashMap();
                    localHashMap2.put("gamesdk_activity", Commplatform.currentActivity);
                    Logger.i("NdCommplatform", "PartnerSDK init start.");
                    this.commplatform.getfacadeSdk(Commplatform.appContext).invokeAPI(1, "migu", localHashMap2, new MiguInitLogger(this));
                    continue;
                }
                if (("100060".equals(localExtSDKInfo.providerId)) && (SDKChannelConfig.ProviderList.contains("100060"))) {
                    HashMap localHashMap1 = new HashMap();
                    localHashMap1.put("gamesdk_activity", Commplatform.currentActivity);
                    Logger.i("NdCommplatform", "PartnerSDK init start.");
                    this.commplatform.getfacadeSdk(Commplatform.appContext).invokeAPI(1, "xwkj", localHashMap1, new XwkjInitLogger(this));
                }
            }
        } catch (Throwable localThrowable) {
            Logger.e("NdCommplatform", "purchase.init Exception = " + localThrowable);
        }
    }

    /** Logs the result of a partner SDK's init (ydmm here; migu and xwkj in MiguInitLogger and XwkjInitLogger). */
    static class PartnerInitLogger implements OnInvokeAPIListener {
        final PartnerSdkInitTask outer;

        PartnerInitLogger(PartnerSdkInitTask outer) {
            this.outer = outer;
        }

        @Override
        public void onResult(int apiType, String providerId, String result) {
            Logger.i("NdCommplatform", "PartnerSDK init end, apiType = " + apiType + " providerId = " + providerId + " result = " + result);
        }
    }

    /** Logs the result of the migu partner SDK's init, as PartnerInitLogger does. */
    static class MiguInitLogger extends PartnerInitLogger {

        MiguInitLogger(PartnerSdkInitTask outer) {
            super(outer);
        }
    }

    /** Logs the result of the xwkj partner SDK's init, as PartnerInitLogger does. */
    static class XwkjInitLogger extends PartnerInitLogger {

        XwkjInitLogger(PartnerSdkInitTask outer) {
            super(outer);
        }
    }
}
