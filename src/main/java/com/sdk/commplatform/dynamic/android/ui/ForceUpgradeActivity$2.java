package com.sdk.commplatform.dynamic.android.ui;

import android.view.View;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;

/** Upgrade on the force upgrade page: restarts the app so the downloaded SDK is loaded. */
class ForceUpgradeActivity$2 implements View.OnClickListener {
    final ForceUpgradeActivity activity;

    ForceUpgradeActivity$2(ForceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKSharePreference.setIsNeedDynamicForceUpgrade(activity.that, false);
        AppUtils.restartApp(activity.that);
    }
}
