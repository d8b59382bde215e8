package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Builds the update page info from the AppFile and opens the update page, marked as coming from
 * settings.
 */
class Commplatform$33$1
        implements Runnable {
    final Commplatform$33 outer;
    final AppFile appFile;

    Commplatform$33$1(Commplatform$33 param33, AppFile paramAppFile) {
        this.outer = param33;
        this.appFile = paramAppFile;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "NewVersion");
        UpdateUiInfo localUpdateUiInfo = new UpdateUiInfo();
        // The app size is converted to an int. The patch size, both URLs, the version code and the
        // mandatory flag are copied as they are.
        localUpdateUiInfo.setAppSize(Integer.valueOf(this.appFile.size).intValue());
        localUpdateUiInfo.setMandatoryUpdate(this.appFile.mandatoryUpdate);
        localUpdateUiInfo.setPatchSize(this.appFile.patchSize);
        localUpdateUiInfo.setPatchURL(this.appFile.patchURL);
        localUpdateUiInfo.setUrl(this.appFile.url);
        localUpdateUiInfo.setFromSetting(true);
        localUpdateUiInfo.setVerCode(this.appFile.versionCode);
        this.outer.owner.jumpToUpdatePage(localUpdateUiInfo);
    }
}
