package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;

/**
 * Opens the pay result page through ProxyActivity. The screen class is passed to it by name in
 * extra.class.
 */
class PayRecordPageTask implements Runnable {
    final Commplatform outer;
    final String mmPayResult;
    final String orderId;
    final Context context;

    PayRecordPageTask(Commplatform commplatform, String mmPayResult, String orderId, Context context) {
        this.outer = commplatform;
        this.mmPayResult = mmPayResult;
        this.orderId = orderId;
        this.context = context;
    }

    @Override
    public void run() {
        Intent empActivity = new Intent();
        // The intent is built and started from the shared appContext, so it needs a new task.
        // context only supplies the init app id.
        empActivity.setClass(Commplatform.appContext, ProxyActivity.class);
        empActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        empActivity.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.WebviewActivity");
        Bundle localBundle = new Bundle();
        localBundle.putString("url", ServerUrl.getPortalONEHttpAddr() + "/tpf/loadPage.html");
        localBundle.putBoolean("isPay", true);
        localBundle.putString("mmpayresult", this.mmPayResult);
        localBundle.putString("orderid", this.orderId);
        localBundle.putString("projectid", SDKConfig.projectID);
        localBundle.putString("appid", SDKSharePreference.getInitAppID(this.context));
        // paystatus 1 and ispayrecord true are the same on every call.
        localBundle.putInt("paystatus", 1);
        localBundle.putBoolean("ispayrecord", true);
        empActivity.putExtras(localBundle);
        Commplatform.appContext.startActivity(empActivity);
    }
}
