/*
 * Handles the user's choice on the SDK update prompt during initialisation. Cancelling a mandatory
 * update ends initialisation with code 1. Cancelling a suggested update stores the forced-upgrade
 * flag, marks init done and reports 0, then starts the dynamic package download and refreshes a
 * still-valid session.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.OnInitCompleteListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.UpdateToSdkCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class UpdateCancelCallback implements UpdateToSdkCallback {
   final Commplatform commplatform;
   final OnInitCompleteListener initListener;
   final InitResultModel res;

   UpdateCancelCallback(Commplatform commplatform, OnInitCompleteListener initListener, InitResultModel res) {
      this.commplatform = commplatform;
      this.initListener = initListener;
      this.res = res;
   }

   @Override
   public void mandatoryUpdateCanCel() {
      // No init flag is written on this path; only code 1 goes to the listener.
      this.initListener.finishInitProcess(1);
   }

   @Override
   public void tipsUpdateCanCel(boolean isNeedForceUpdateDynamic) {
      // The flag is set before the download starts because SdkDownloadListener reads it when the
      // download finishes.
      this.commplatform.isNeedForceUpdateDynamic = isNeedForceUpdateDynamic;
      Logger.d("NdCommplatform", "isNeed dynamic app update = " + isNeedForceUpdateDynamic);
      // Init is marked done before the listener hears 0, and the download and session refresh
      // start only after the game has been told.
      SDKSharePreference.setIsInit(Commplatform.appContext, true);
      this.initListener.finishInitProcess(0);
      this.commplatform.downloadDynamicApk(this.res);
      this.commplatform.refreshSessionIfValid();
   }
}
