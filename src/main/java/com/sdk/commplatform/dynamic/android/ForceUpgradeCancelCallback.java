/*
 * When the user cancels the forced upgrade prompt, the need for a dynamic forced upgrade is saved
 * in SDKSharePreference, so it persists after this callback returns.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.ForceUpgradeCallback;

class ForceUpgradeCancelCallback implements ForceUpgradeCallback {
   final Commplatform commplatform;

   ForceUpgradeCancelCallback(Commplatform commplatform) {
      this.commplatform = commplatform;
   }

   @Override
   public void onCancel() {
      SDKSharePreference.setIsNeedDynamicForceUpgrade(Commplatform.appContext, true);
   }
}
