/*
 * Runnable that copies the app-file details of the owner's stored init result into a new
 * UpdateUiInfo. It then passes that info, together with the init result and the static
 * initCompleteListener, to the owner's handleUpdateInfo.
 */
package com.sdk.commplatform.dynamic.android;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;
import com.sdk.commplatform.dynamic.java.log.Logger;

    class UpdateInfoTask implements Runnable {
        final InitSuccessTask initTask;

        UpdateInfoTask(final InitSuccessTask initTask) {
            this.initTask = initTask;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "new app update");
            final UpdateUiInfo updateUiInfo = new UpdateUiInfo();
            // An empty or null size leaves the app size unset; a non-empty size that is not
            // numeric makes Integer.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(this.initTask.owner.initResult.appFile.size)) {
                updateUiInfo.setAppSize(Integer.valueOf(this.initTask.owner.initResult.appFile.size));
            }
            updateUiInfo.setMandatoryUpdate(this.initTask.owner.initResult.appFile.mandatoryUpdate);
            updateUiInfo.setPatchSize(this.initTask.owner.initResult.appFile.patchSize);
            updateUiInfo.setPatchURL(this.initTask.owner.initResult.appFile.patchURL);
            updateUiInfo.setUrl(this.initTask.owner.initResult.appFile.url);
            updateUiInfo.setFromSetting(false);
            updateUiInfo.setVerCode(this.initTask.owner.initResult.appFile.versionCode);
            // handleUpdateInfo receives both the raw init result and the info built from it.
            this.initTask.owner.handleUpdateInfo(this.initTask.owner.initResult, updateUiInfo, Commplatform.initCompleteListener);
        }
    }
