/*
 * Starts initialisation of partner SDKs for the records in the shared static
 * Commplatform.extSdkInfos list, and fills that list from ExtSDKDataAdapter first when it is
 * empty. A record gets an ApiType.INIT call through the facade SDK when its providerId matches one
 * of three ids and SDKChannelConfig.ProviderList allows it; each call gets a parameter map and a
 * listener that logs the outcome. The init calls are issued in list order. Any Throwable raised
 * while loading or iterating is caught and logged, which also ends the loop, so records after the
 * failing one are not initialised.
 */
package com.sdk.commplatform.dynamic.android;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.database.ExtSDKDataAdapter;
import com.sdk.commplatform.dynamic.android.partner.constant.ApiType;
import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;

class PartnerSdkInitTask
        implements Runnable {
    /**
     * This reference is used only to obtain the facade SDK for the INIT calls.
     */
    final Commplatform commplatform;

    PartnerSdkInitTask(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    // Initialises the third-party SDKs enabled in the channel's provider list.
    @Override
    public void run() {
        try {
            Logger.d("NdCommplatform", "finishInitProcess ProviderList=" + SDKChannelConfig.ProviderList + ", FeatureList=" + SDKChannelConfig.FeatureList);
            // The database is read only when the static list is empty, so records already in it
            // are reused and not added twice. A null query result leaves the list empty, and the
            // loop then ends at once.
            if (Commplatform.extSdkInfos.size() == 0) {
                Logger.d("NdCommplatform", "ExtSDKDataAdapter.query");
                ArrayList stored = ExtSDKDataAdapter.query(Commplatform.appContext);
                if (stored != null) {
                    Commplatform.extSdkInfos.addAll(stored);
                }
            }
            // The loop exits only through the return once the iterator is exhausted. Each record
            // matches at most one branch because providerId is compared for equality.
            Iterator iterator = Commplatform.extSdkInfos.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                ExtSDKInfo sdkInfo = (ExtSDKInfo) iterator.next();
                Logger.d("NdCommplatform", "init third sdk providerID = " + sdkInfo.providerId + " sdk.pid = " + sdkInfo.pid + " sdk.appid = " + sdkInfo.appid);
                // Provider 100000 is also started when ProviderList is empty, whereas 100083 and
                // 100060 need their id to appear in ProviderList. contains is a substring test, so
                // an id inside a longer entry, such as "1000001", also matches.
                if (("100000".equals(sdkInfo.providerId)) && ((SDKChannelConfig.ProviderList.contains("100000")) || (TextUtils.isEmpty(SDKChannelConfig.ProviderList)))) {
                    Logger.d("NdCommplatform", "sdk.pid = " + sdkInfo.pid + " sdk.appid = " + sdkInfo.appid);
                    HashMap mmParams = new HashMap();
                    // This provider gets the current activity together with the pid, appid and
                    // secret from the stored record.
                    mmParams.put("gamesdk_activity", Commplatform.currentActivity);
                    mmParams.put("south_provider_id", sdkInfo.pid);
                    mmParams.put("south_app_id", sdkInfo.appid);
                    mmParams.put("south_app_secret", sdkInfo.appSecret);
                    this.commplatform.getfacadeSdk(Commplatform.appContext).invokeAPI(ApiType.INIT, "ydmm", mmParams, new PartnerInitLogger(this));
                    continue;
                }
                // The migu and xwkj branches put only the current activity in the parameter map.
                if (("100083".equals(sdkInfo.providerId)) && (SDKChannelConfig.ProviderList.contains("100083"))) {
                    Logger.d("NdCommplatform", "init migu SDK");
                    HashMap miguParams = new HashMap();
                    miguParams.put("gamesdk_activity", Commplatform.currentActivity);
                    Logger.i("NdCommplatform", "PartnerSDK init start.");
                    this.commplatform.getfacadeSdk(Commplatform.appContext).invokeAPI(ApiType.INIT, "migu", miguParams, new MiguInitLogger(this));
                    continue;
                }
                if (("100060".equals(sdkInfo.providerId)) && (SDKChannelConfig.ProviderList.contains("100060"))) {
                    HashMap xwkjParams = new HashMap();
                    xwkjParams.put("gamesdk_activity", Commplatform.currentActivity);
                    Logger.i("NdCommplatform", "PartnerSDK init start.");
                    this.commplatform.getfacadeSdk(Commplatform.appContext).invokeAPI(ApiType.INIT, "xwkj", xwkjParams, new XwkjInitLogger(this));
                }
            }
        } catch (Throwable t) {
            // Catching Throwable keeps every failure, including errors from the facade or the
            // database query, inside run; this log line is the only trace of it.
            Logger.e("NdCommplatform", "purchase.init Exception = " + t);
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
