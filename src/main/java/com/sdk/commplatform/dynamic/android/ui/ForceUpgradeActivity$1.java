package com.sdk.commplatform.dynamic.android.ui;

import android.view.View;

/** Close on the force upgrade page: cancels the upgrade and closes the page. */
class ForceUpgradeActivity$1 implements View.OnClickListener {
    final ForceUpgradeActivity activity;

    ForceUpgradeActivity$1(ForceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyCancel();
        activity.that.finish();
    }
}
