/*
 * Merges the old apk copy with the downloaded patch on a background thread, through
 * PatchUtils.patch. It then replaces the patch file with the merged apk at newApkPath, so the
 * later hash check and the installer read the merged file. onPostExecute runs on the UI thread,
 * checks the hash, and posts success or failure to the service's innerHandler. ServiceHandler
 * starts it through DownloadService.startPatch.
 */
package com.sdk.commplatform.dynamic.android.update.updateapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.utils.PatchUtils;

import java.io.File;

class PatchTask extends AsyncTask<Object, Object, Object>
{
	
	final DownloadService service;

	PatchTask(DownloadService service) {
		this.service = service;
	}
	private ProgressDialog progressDialog;


	@Override
	protected Object doInBackground(Object... params)
	{
		// 之前的installnewpath文件，删除
		File intallnewpath = new File(service.installNewPath);

		// A leftover merge result from an earlier run is removed so it is not mistaken for this
		// run's output.
		if (intallnewpath.exists())
			intallnewpath.delete();
		try
		{
			PatchUtils.patch(DownloadService.oldCopyPath, service.installNewPath, service.newApkPath);
		}
		catch (Exception e)
		{
			Logger.i(DownloadService.TAG, "PatchUtils.patch failed");
			service.innerHandler.sendEmptyMessage(DownloadService.RESULT_PATCH_FAILED_CODE);
			service.callbackHandler.sendEmptyMessage(DownloadService.DOWNLOAD_PATCH_SUCCESS_HASH_ERROR);
			// Returning the exception marks the failure, which has already been reported, so that
			// onPostExecute skips its checks.
			return e;
		}
		// 下载完成的补丁包删除
		File newapkpath = new File(service.newApkPath);
		if (newapkpath.exists())
			newapkpath.delete();
		// intallnewpath->new_APKPATH
		if (intallnewpath.exists()) {
			// If the merge produced no file, newApkPath no longer exists after the delete above.
			// isNewApkHashValid then returns false and the failure path runs.
			intallnewpath.renameTo(new File(service.newApkPath));
		}
		// The flag is cleared before the hash check in onPostExecute.
		service.downloading = false; // 取消正在下载的状态
		Logger.i(DownloadService.TAG, "doInBackground end.");
		return null;

	}

	@Override
	protected void onPostExecute(Object result)
	{
		// A failed patch was already reported in doInBackground.
		if (result != null) {
			return;
		}
		// 发送消息
		boolean ret = service.isNewApkHashValid();
		if (ret) {
			Logger.i(DownloadService.TAG, "onPostExecute newapkhash = true");
			service.innerHandler.sendEmptyMessage(DownloadService.RESULT_PATCH_SUCCESS_CODE);
		} else {
			Logger.i(DownloadService.TAG, "onPostExecute newapkhash = false");
			service.innerHandler.sendEmptyMessage(DownloadService.RESULT_PATCH_FAILED_CODE);
			service.callbackHandler.sendEmptyMessage(DownloadService.DOWNLOAD_PATCH_SUCCESS_HASH_ERROR);
		}
		
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		Logger.i(DownloadService.TAG, "onPreExecute.....");
	}

}
