/*
 * Turns DownLoadThread listener events into messages for DownloadService. Errors and completion go
 * to the service's innerHandler (a ServiceHandler) for checking or patching. Completion and
 * progress also go to the caller's callbackHandler. It keeps the service's downloading flag and
 * maxProgress up to date.
 */
package com.sdk.commplatform.dynamic.android.update.updateapp;

import android.os.Message;

import com.sdk.commplatform.dynamic.android.update.DownLoadListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

class DownloadCallback implements DownLoadListener {

	final DownloadService service;

	DownloadCallback(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onError(Object invoker, int errorCode, String message) {

		Logger.i(DownloadService.TAG, "down  onError code = " + errorCode + " message " + message);
		// The error code is ignored. Every download error becomes RESULT_PATCH_FAILED_CODE, which
		// resets the downloading flag and deletes the files.
		service.innerHandler.sendEmptyMessage(DownloadService.RESULT_PATCH_FAILED_CODE);
	}

	@Override
	public void onFinish(Object invoke, byte[] data, int offset) {
		Logger.i(DownloadService.TAG, "down  onFinish ");
		service.innerHandler.sendEmptyMessage(DownloadService.RESULT_COMPLETE_CODE);
		service.callbackHandler.sendEmptyMessage(DownloadService.DOWNLOAD_COMPLETE);
	}


	@Override
	public void onProgress(Object invoker, int percent) {
		Logger.i(DownloadService.TAG, "down  onProgress percent = " + percent);
		service.downloading = true;
		// Progress is passed on only when it rises above the last value sent: with maxProgress 5,
		// a percent of 5 is dropped and 6 is sent.
		if (percent >= (service.maxProgress + 1)) {
			service.maxProgress = percent;
			Message.obtain(service.callbackHandler, DownloadService.DOWNLOAD_PROCESS, service.maxProgress)
			.sendToTarget();
		}
	}


	@Override
	public void onStart() {
		Logger.i(DownloadService.TAG, "down  onStart ");
		service.downloading = true;
		// The reset lets each new download report progress again starting from 1%.
		service.maxProgress = 0;
	}

}
