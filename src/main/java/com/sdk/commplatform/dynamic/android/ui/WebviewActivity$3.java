package com.sdk.commplatform.dynamic.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Shows the loading mark when "showLoading_action" is sent before a new page loads. */
class WebviewActivity$3 extends BroadcastReceiver {
    final WebviewActivity page;

    WebviewActivity$3(WebviewActivity page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        page.loading.setVisibility(View.VISIBLE);
    }
}
