/*
 * Handles DownloadService's internal result codes on the thread whose Looper it was bound to. For
 * a finished download, URL_TYPE_ONE files are hash-checked and installed, and other types start a
 * patch. A successful patch is installed and the old copy deleted. Patch or download failures and
 * cancels clear the downloading flag and delete the files.
 */
package com.sdk.commplatform.dynamic.android.update.updateapp;

import android.os.Handler;
import android.os.Message;

import com.sdk.commplatform.dynamic.java.log.Logger;

class ServiceHandler  extends Handler {
	final DownloadService service;

	ServiceHandler(DownloadService service) {
		this.service = service;
	}
	
	/**
	 * 结束更新
	 */
	private void finishUpdate(int urlType) {

		// Installs from newApkPath, then clears the downloading flag.
		service.installApk();
		service.downloading = false; // 取消正在下载的状态
	}

	/**
	 * 取消更新
	 */
	private void resetDownloading() {
		service.downloading = false; // 取消正在下载的状态
	}

	private void startPatch() {
		service.startPatch();
	}


	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case DownloadService.RESULT_COMPLETE_CODE: { // 收到handler表示下载完毕，这时需要做的很多，需要判断是完整包还是差分包
			// The hash is checked before anything is installed. On a mismatch, only the caller is
			// told; no file is deleted here.
			if (DownloadService.URL_TYPE_ONE == service.urlType) {
				boolean ret = service.isNewApkHashValid();
				if (ret) {
					Logger.i(DownloadService.TAG, "mHandler newapkhash = true");
					// 需要发送通知给主线程，告知安装
					service.callbackHandler.sendEmptyMessage(DownloadService.DOWNLOAD_AND_INSTALL);
					finishUpdate(service.urlType);
				} else {
					Logger.i(DownloadService.TAG, "mHandler newapkhash = false");
					service.callbackHandler.sendEmptyMessage(DownloadService.DOWNLOAD_WHOLE_SUCCESS_HASH_ERROR);
				}
			} else {
				// 下载差分包成功，开始合成
				startPatch();
			}
			break;
		}
		case DownloadService.RESULT_CANCEL_CODE: { // 取消下载
			Logger.i(DownloadService.TAG, "mHandler UPDATE_CANCEL");
			service.downloading = false; // 设置当前在下载的状态为false
			service.deleteFiles(); // 删除已经下载的文件
			break;
		}
		case DownloadService.RESULT_PATCH_SUCCESS_CODE: { // 合并成功,校验
			Logger.i(DownloadService.TAG, "mHandler UPDATE_PATCH_SUCCESS");
			// 需要发送通知给主线程，告知安装
			service.callbackHandler.sendEmptyMessage(DownloadService.DOWNLOAD_AND_INSTALL);
			finishUpdate(service.urlType);
			// This deletes only when urlType is URL_TYPE_TWO, the case that produced the patch.
			service.deleteOldCopy(); // 只删除拷贝好的古老包
			break;
		}
		// This case is reached both from download errors in DownloadCallback and from patch
		// failures in PatchTask.
		case DownloadService.RESULT_PATCH_FAILED_CODE: { // patch 过程失败的消息
			Logger.i(DownloadService.TAG, "mHandler UPDATE_PATCH_FAILED");
			resetDownloading();
			service.deleteFiles(); // 删除所有文件
			break;
		}
		}
	}

}
