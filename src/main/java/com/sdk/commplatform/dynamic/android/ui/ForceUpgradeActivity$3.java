package com.sdk.commplatform.dynamic.android.ui;

/** Later on the force upgrade page: as close, cancels the upgrade for now and closes the page. */
class ForceUpgradeActivity$3 extends ForceUpgradeActivity$1 {

    ForceUpgradeActivity$3(ForceUpgradeActivity activity) {
        super(activity);
    }
}
