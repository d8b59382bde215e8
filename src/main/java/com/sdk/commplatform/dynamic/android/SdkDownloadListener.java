/*
 * Tracks the download of an updated SDK package described by res.sdkFile, working on
 * gamesdktmp.apk in the SDK download directory. On finish, the temporary file is checked with
 * JniUtilsWrapper.isSameSdkHash: if it matches, it replaces gamesdk.apk; otherwise it is deleted.
 * An error deletes the temporary file. Both outcomes submit a sdkupdate_download_result event
 * labelled with the SDK version, and update type 1 also marks a dynamic forced upgrade as needed.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.update.DownLoadListener;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.io.File;

class SdkDownloadListener implements DownLoadListener {
   final Commplatform commplatform;
   final InitResultModel res;

   SdkDownloadListener(Commplatform commplatform, InitResultModel res) {
      this.commplatform = commplatform;
      this.res = res;
   }

   @Override
   public void onError(Object tag, int code, String message) {
      // The label is "|" followed by the version, e.g. version 3.2 gives "|3.2".
      String versionLabel = "|" + this.res.sdkFile.sdkVersion;
      GAUtils.submitEvent("sdkupdate_download_result", versionLabel, "failed");
      Logger.d("NdCommplatform", "sdkFile  onError code = " + code + " message " + message);
      File tmpFile = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdktmp.apk");
      // On error only the temporary file is removed; an existing gamesdk.apk is left in place.
      if(tmpFile.exists()) {
         tmpFile.delete();
      }
   }

   @Override
   public void onFinish(Object tag, byte[] data, int length) {
      String versionLabel = "|" + this.res.sdkFile.sdkVersion;
      GAUtils.submitEvent("sdkupdate_download_result", versionLabel, "success");
      Logger.d("NdCommplatform", "sdkFile  onFinish ");
      File tmpFile = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdktmp.apk");
      if(tmpFile.exists()) {
         Logger.d("NdCommplatform", "gamesdktmp  exist ");
         // Only a file whose hash matches is kept. A mismatch deletes it, leaving any existing
         // gamesdk.apk untouched.
         if(JniUtilsWrapper.isSameSdkHash(tmpFile.getAbsolutePath())) {
            Logger.d("NdCommplatform", "gamesdktmp  is valid ");
            File sdkFile = SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk");
            if(sdkFile.exists()) {
               Logger.d("NdCommplatform", "gamesdk  is exists ");
               // The old package is deleted first so the rename can take the name gamesdk.apk.
               sdkFile.delete();
               tmpFile.renameTo(SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk"));
            } else {
               Logger.d("NdCommplatform", "gamesdk  is not exists ");
               tmpFile.renameTo(SdkUtils.getDownloadSdkFile(Commplatform.appContext, "gamesdk.apk"));
            }
         } else {
            Logger.d("NdCommplatform", "gamesdktmp  is invalid ");
            tmpFile.delete();
         }
      }

      // This runs whether or not the file passed the hash check. The upgrade prompt opens now only
      // if the isNeedForceUpdateDynamic field is set (UpdateCancelCallback.tipsUpdateCanCel sets
      // it), and the preference flag is stored either way.
      if(this.res.sdkFile.sdkUpdateType == 1) {
         if(this.commplatform.isNeedForceUpdateDynamic) {
            this.commplatform.jumpToDynamicForceUpgrade(true);
         }

         SDKSharePreference.setIsNeedDynamicForceUpgrade(Commplatform.appContext, true);
      }

   }

   @Override
   public void onProgress(Object tag, int percent) {
      Logger.d("NdCommplatform", "sdkFile  onProgress percent = " + percent);
   }

   @Override
   public void onStart() {
      Logger.d("NdCommplatform", "sdkFile  onStart ");
   }
}
