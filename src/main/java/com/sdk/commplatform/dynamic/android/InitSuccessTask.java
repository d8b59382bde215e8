/*
 * Runs the follow-up work after a successful init. It parses initXml into owner.initResult, stores
 * the result's settings in SDKSharePreference, sends pending records and starts the record timer,
 * and rebuilds the stored external SDK info. It then either posts UpdateInfoTask on the UI thread
 * when an app update is offered, or marks init done and posts FinishInitTask. It returns early
 * without doing any of this when Commplatform.initCompleteListener or Commplatform.appContext is
 * null. After parsing, every step reads owner.initResult, which is shared through the owner.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.content.Intent;

import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.ExtSDKDataAdapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTableAdapter;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.android.utils.NetworkUtils;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.login.JniGetInitResultAdapter;
import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * 初始化成功的后续处理代码
 */
class InitSuccessTask implements Runnable {

    final Commplatform owner;
    /**
     * Init response text; it is encoded as UTF-8 bytes before being parsed.
     */
    final String initXml;

    InitSuccessTask(Commplatform owner, String initXml) {
        this.owner = owner;
        this.initXml = initXml;
    }

    public void run() {
        if (Commplatform.initCompleteListener == null) {
            Logger.d("NdCommplatform", "init callback cb is null");
            return;
        }
        // A parse failure is only logged, and the steps below still read whatever owner.initResult
        // then holds.
        try {
            JniGetInitResultAdapter parser = JniGetInitResultAdapter.getInstance();
            owner.initResult = parser.parseInitResult(null,
                    this.initXml.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.e("NdCommplatform",
                    "initCallbackSuccess | JniGetInitResultAdapter parse initxml, e = " + e);
        }
        Logger.d("NdCommplatform", "init  initSuccess");
        GAUtils.setChannel(HttpHeadConfig.getChannel());
        if (Commplatform.appContext == null) {
            Logger.d("NdCommplatform", "mContext is null");
            return;
        }
        final Context context = Commplatform.appContext;

        // Only on first use, ProxyService is started with the WebViewLoadService class name in the
        // extra.class extra.
        if (SDKSharePreference.getIsFirstUse(context)) {
            Logger.d("NdCommplatform", "ProxyWebViewService cache start");
            Intent intent = new Intent();
            intent.setClass(context, ProxyService.class);
            intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.service.WebViewLoadService");
            context.startService(intent);
        }
        // Milliseconds from Commplatform.initStartTime to now, reported for the init action with
        // result 0.
        final long loadTime = System.currentTimeMillis() - Commplatform.initStartTime;
        RecordDataUtil.reportData(context,
                null, "/tpf/i/init.action",
                String.valueOf(loadTime), "0");
        owner.sendRecordDataExRequests();
        owner.sendDailyRecords();
        RecordDataTableAdapter.delete(context);
        owner.startRecordDataTimer();
        owner.saveSmsCodeList(owner.initResult.smsCode);
        final AppFile appFile = owner.initResult.appFile;
        SDKSharePreference
                .setQueryInterval(context, owner.initResult.queryIntervals);
        SDKSharePreference.setMaxQueryInterval(context,
                owner.initResult.maxQueryInterVal);
        SDKSharePreference.setGstorePackageName(context,
                owner.initResult.gstorePackageName);

        SDKSharePreference.setAutoLoginFailPolicy(context,
                owner.initResult.autoLoginFailPolicy);
        // tracePeriod is in minutes: the expiry below is now plus tracePeriod × 60,000 ms, so 30
        // adds 1,800,000 ms. The 60L factor keeps the product in long arithmetic.
        SDKSharePreference.setTraceTime(context, owner.initResult.tracePeriod);
        // 保存上报过期时间
        SDKSharePreference.setTraceExpires(
                context,
                System.currentTimeMillis()
                        + owner.initResult.tracePeriod * 60L * 1000L);
        SDKSharePreference.setClientID(context,
                owner.initResult.hostingInfo.clientID);
        SDKSharePreference.setSpID(context, owner.initResult.hostingInfo.spId);
        SDKSharePreference.setSpPassword(context,
                owner.initResult.hostingInfo.spPassword);
        SDKSharePreference.setHostingUrl(context,
                owner.initResult.hostingInfo.hostingUrl);
        SDKSharePreference.setPayMode(context, owner.initResult.payMode);
        SDKSharePreference.setProvideId(context, owner.initResult.providerID);
        SDKSharePreference.setNonce(context, owner.initResult.nonce);
        final String networkTypeName = NetworkUtils.getNetworkTypeName(context);
        GAUtils.submitEvent("networkinfo_connectiontype", networkTypeName);

        // A non-empty list replaces the stored external SDK rows: the table is cleared, then each
        // entry is inserted and also appended to Commplatform.extSdkInfos. An empty list leaves
        // the old rows in place.
        if (owner.initResult != null && owner.initResult.extSDKInfoList.size() > 0) {
            ExtSDKDataAdapter.delete(context);
            for (int uniIdx = 0; uniIdx < owner.initResult.extSDKInfoList.size(); uniIdx++) {
                ExtSDKInfo extSdkInfo = (ExtSDKInfo) owner.initResult.extSDKInfoList.elementAt(uniIdx);
                Logger.d("NdCommplatform", "save extsdkInfo info.providerid = " + extSdkInfo.providerId);
                Logger.d("NdCommplatform", "save extsdkInfo info.appid = " + extSdkInfo.appid);
                Logger.d("NdCommplatform", "save extsdkInfo info.appSecret = ***");
                ExtSDKDataAdapter.insert(context, extSdkInfo);
                Commplatform.extSdkInfos.add(extSdkInfo);
            }
        }
        // 检查更新信息
        Logger.d("NdCommplatform", "new initSuccess Start");
        // An update is offered when appFile exists and has a non-empty url or patchURL. In that
        // case the finish steps in the else branch are not run here.
        if (appFile != null
                && ((appFile.url != null && !appFile.url.equals(""))
                || (appFile.patchURL != null && !appFile.patchURL
                .equals("")))) {
            Commplatform.currentActivity.runOnUiThread(new UpdateInfoTask(this));
        } else {
            Logger.d("NdCommplatform", "no new app update");
            // With no update, init is marked done, FinishInitTask runs on the UI thread, and the
            // owner handles the result and refreshes the session.
            SDKSharePreference.setIsInit(context, true);
            Commplatform.currentActivity.runOnUiThread(new FinishInitTask(this));
            owner.handleInitResult(owner.initResult);
            owner.refreshSessionIfValid();
        }
        Logger.d("NdCommplatform", "appType=" + SDKChannelConfig.appType);
        // Only for appType 1: a stored ad timestamp that differs from the new one is replaced and
        // triggers updateAdInfo; an equal one only downloads ad pictures on wifi.
        if (SDKChannelConfig.appType == 1) {
            String cacheTimeStamp = SDKSharePreference
                    .getADTimeStamp(context);
            if (!cacheTimeStamp.equals(owner.initResult.adTimeStamp)) {
                Logger.d("NdCommplatform", "init adTimeStamp update");
                SDKSharePreference.setADTimeStamp(context,
                        owner.initResult.adTimeStamp);
                owner.updateAdInfo(owner.initResult, networkTypeName);
            } else {
                Logger.d("NdCommplatform", "init adTimeStamp not update");
                owner.downloadAdPicsOnWifi();
            }
        }

        // These last two calls run in both the update and the no-update case.
        owner.startRecordClearTimer();
        owner.onInitFinished(networkTypeName);
    }
}
