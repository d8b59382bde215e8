/*
 * Handles the reply to a version check. newVersion takes the first AppFile, and when it has a full
 * or patch download address it posts an OpenUpdatePageTask to the UI thread of
 * Commplatform.currentActivity. That task copies the file's fields into an UpdateUiInfo and calls
 * jumpToUpdatePage. noNewVersion starts NoUpdateActivity through ProxyActivity. These two,
 * failure, cancellation and common interface errors report the elapsed time since startTime under
 * the checkVersion action; connection, HTTP and timeout errors are only logged.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Intent;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.http.login.callback.CheckVersionCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;

class VersionCheckCallback implements CheckVersionCallback
{
    final Commplatform owner;
    /**
     * Only the connection-error log line reads this field; the update page runs on
     * Commplatform.currentActivity instead.
     */
    final Activity activity;
    final long startTime;

    public void checkVersionFailure(int resultcode)
    {
        Logger.d("NdCommplatform", "checkVersion checkVersionFailure");
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(endTime - startTime), "" + resultcode);
    }

    public void newVersion(CheckVersionResultModel checkversionresultmodule)
    {
        // Only the first entry of the appFile list is examined, and any further entries are
        // ignored.
        AppFile appfile = (AppFile)checkversionresultmodule.appFile.elementAt(0);
        // Only offer the update when a full or patch download address is present
        if(appfile != null && ((appfile.url != null && !appfile.url.equals("")) || (appfile.patchURL != null && !appfile.patchURL.equals(""))))
        {
            Logger.d("NdCommplatform", "NewVersion startPage mActivity = " + Commplatform.currentActivity);
            Commplatform.currentActivity.runOnUiThread(new OpenUpdatePageTask(this, appfile));
        }
        
        long endTime = System.currentTimeMillis();
        // The report is sent even when neither address is set and no page opens, still marked "0
        // new Version".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(endTime - startTime), "0 new Version");
    }

    public void noNewVersion()
    {
        Intent result = new Intent();
        result.setClass(Commplatform.appContext, ProxyActivity.class);
        // ProxyActivity receives in extra.class the class name of the page it should show.
        result.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.NoUpdateActivity");
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Commplatform.appContext.startActivity(result);
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(endTime - startTime), "0 No new Version");
    }

    public void onCanceled(Object obj)
    {
        Logger.d("NdCommplatform", "checkVersion onCanceled");
        long endTime = System.currentTimeMillis();
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(endTime - startTime), "-1");
    }

    public boolean onCommonInterfaceError(Object obj, int code, String message)
    {
        Logger.d("NdCommplatform", "checkVersion onCommonInterfaceError");
        long endTime = System.currentTimeMillis();
        // A common interface error is reported as "-1", the same marker as a cancel, so its code
        // and message are not sent.
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/checkVersion.action", String.valueOf(endTime - startTime), "-1");
        return true;
    }

    public void onConnectError(Object obj, int resultcode)
    {
        Logger.d("NdCommplatform", "checkVersion onConnectError activity = " + activity);
    }

    public void onHttpError(Object obj, int resultcode)
    {
        Logger.d("NdCommplatform", "checkVersion onHttpError");
    }

    public void onRequestTimeout(Object obj)
    {
        Logger.d("NdCommplatform", "checkVersion onRequestTimeout");
    }

    VersionCheckCallback(Commplatform commplatform, Activity activity, long startTime)
    {
        owner = commplatform;
        this.activity = activity;
        this.startTime = startTime;
    }

    static class OpenUpdatePageTask
            implements Runnable {
        final VersionCheckCallback outer;
        final AppFile appFile;

        OpenUpdatePageTask(VersionCheckCallback outer, AppFile appFile) {
            this.outer = outer;
            this.appFile = appFile;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "NewVersion");
            UpdateUiInfo info = new UpdateUiInfo();
            // The size goes through Integer.valueOf before setAppSize, while the patch size is
            // passed as it is.
            info.setAppSize(Integer.valueOf(this.appFile.size).intValue());
            info.setMandatoryUpdate(this.appFile.mandatoryUpdate);
            info.setPatchSize(this.appFile.patchSize);
            info.setPatchURL(this.appFile.patchURL);
            info.setUrl(this.appFile.url);
            // setFromSetting is always true on this path, whatever started the check.
            info.setFromSetting(true);
            info.setVerCode(this.appFile.versionCode);
            this.outer.owner.jumpToUpdatePage(info);
        }
    }
}
