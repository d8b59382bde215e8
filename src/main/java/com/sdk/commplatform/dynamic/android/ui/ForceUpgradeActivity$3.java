package com.sdk.commplatform.dynamic.android.ui;

import android.view.View;

/** Later on the force upgrade page: cancels the upgrade for now and closes the page. */
class ForceUpgradeActivity$3 implements View.OnClickListener {
    final ForceUpgradeActivity activity;

    ForceUpgradeActivity$3(ForceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyCancel();
        activity.that.finish();
    }
}
