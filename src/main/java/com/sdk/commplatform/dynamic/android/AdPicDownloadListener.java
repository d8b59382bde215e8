/*
 * Download callback for one ad picture. When the download finishes, it stores a copy of the ad
 * record, now carrying the local file path, through AdPicTableAdapter. Start, progress and error
 * are only logged.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.update.DownLoadListener;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class AdPicDownloadListener implements DownLoadListener {
   final Commplatform commplatform;
   final AdShowModel adModel;
   final String filePath;

   AdPicDownloadListener(Commplatform commplatform, AdShowModel adModel, String filePath) {
      this.commplatform = commplatform;
      this.adModel = adModel;
      this.filePath = filePath;
   }

   @Override
   public void onError(Object tag, int code, String message) {
      Logger.d("NdCommplatform", "down  onError code = " + code + " message " + message);
   }

   @Override
   public void onFinish(Object tag, byte[] data, int length) {
      Logger.d("NdCommplatform", "down  onFinish ");
      // A new AdShowModel is built rather than editing adModel, so the caller's object keeps its
      // old filePath. Fields not copied here are left as the AdShowModel constructor sets them.
      AdShowModel model = new AdShowModel();
      model.order = this.adModel.order;
      model.picUrl = this.adModel.picUrl;
      model.link = this.adModel.link;
      model.adType = this.adModel.adType;
      model.linkType = this.adModel.linkType;
      model.filePath = this.filePath;

      // Any exception from the table update is caught and logged, so a storage failure does not
      // propagate to whatever calls onFinish.
      try {
         AdPicTableAdapter.update(Commplatform.appContext, model);
      } catch (Exception e) {
         Logger.e("NdCommplatform", "down | AdPicTableAdapter.update, e = ", e);
      }

   }

   @Override
   public void onProgress(Object tag, int percent) {
      Logger.d("NdCommplatform", "down  onProgress percent = " + percent);
   }

   @Override
   public void onStart() {
      Logger.d("NdCommplatform", "down  onStart ");
   }
}
