/*
 * Starts ProxyActivity with a bundle that points a web view activity at the portal page
 * /tpf/loadPage.html. The bundle carries the order id, the result string given to the constructor,
 * the project id and the init app id. run builds the intent and starts it.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;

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
        Intent intent = new Intent();
        // The intent is built and started from the shared appContext, so it needs a new task.
        // context only supplies the init app id.
        intent.setClass(Commplatform.appContext, ProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity class is named only as a string extra, while the intent's component is
        // ProxyActivity. The name must therefore match the class exactly, and a mistake in it is
        // not caught at compile time.
        intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.WebviewActivity");
        Bundle bundle = new Bundle();
        // The address is read when run executes, so it follows whatever server address ServerUrl
        // returns at that moment.
        bundle.putString("url", ServerUrl.getPortalONEHttpAddr() + "/tpf/loadPage.html");
        bundle.putBoolean("isPay", true);
        bundle.putString("mmpayresult", this.mmPayResult);
        bundle.putString("orderid", this.orderId);
        bundle.putString("projectid", SDKConfig.projectID);
        bundle.putString("appid", SDKSharePreference.getInitAppID(this.context));
        // paystatus is always 1 and ispayrecord always true, whatever mmPayResult holds.
        bundle.putInt("paystatus", 1);
        bundle.putBoolean("ispayrecord", true);
        intent.putExtras(bundle);
        Commplatform.appContext.startActivity(intent);
    }
}
