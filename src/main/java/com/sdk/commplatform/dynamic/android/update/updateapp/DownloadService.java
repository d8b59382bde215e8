/*
 * Drives an app update. It takes the primary or backup URL according to isFirst, installs an apk
 * already present at newApkPath if it passes the earlier hash check, and otherwise queues a
 * DownLoadTask that reports through DownloadCallback. ServiceHandler then handles the results: a
 * URL_TYPE_ONE download is hash-checked and installed, any other download is merged with the old
 * copy by PatchTask. Outcomes go to the caller's callbackHandler as DOWNLOAD_* codes, and the
 * downloading flag makes a second startDownload return early.
 */
package com.sdk.commplatform.dynamic.android.update.updateapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.sdk.commplatform.dynamic.android.update.DownLoadListener;
import com.sdk.commplatform.dynamic.android.update.DownLoadManager;
import com.sdk.commplatform.dynamic.android.update.DownLoadTask;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.File;

@SuppressWarnings("deprecation")
public class DownloadService {

	protected static final String TAG = "DownloadService";
	public static final int DOWNLOAD_COMPLETE = 10000; // 更新完毕
	public static final int DOWNLOAD_PROCESS = 10001; // 更新进度
	public static final int DOWNLOAD_PATCH_SUCCESS_HASH_ERROR = 10002; // 差分包合并成功，但是哈希值检测有错误
	public static final int DOWNLOAD_WHOLE_SUCCESS_HASH_ERROR = 10003; // 全量包下载成功，但是哈希值检测有错误
	public static final int DOWNLOAD_AND_INSTALL = 10004; // 开始安装
	static final int RESULT_COMPLETE_CODE = 0; // 下载完成
	static final int RESULT_CANCEL_CODE = 2; // 取消下载
	static final int RESULT_PATCH_SUCCESS_CODE = 3; // 合成差分包成功
	static final int RESULT_PATCH_FAILED_CODE = 4; // 合成差分包失败
	static final int URL_TYPE_ONE = 1001;
	private static final int URL_TYPE_TWO = 1002;
	/**
	 * Caller's handler; it receives the public DOWNLOAD_* codes, and progress arrives with the
	 * percent in msg.obj.
	 */
	Handler callbackHandler;
	boolean downloading = false;
	
	private DownLoadTask downLoadTask;
	private static String gameSDKPath = "/gamesdk/";
	private static String installPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private Context context;
	private String primaryUrl; // 一级url
	private String backupUrl; // 二级url
	private int totalSize = 0; // 作为下载任务的文件总大小传入
	/**
	 * Decides two things: which URL is downloaded, and whether a finished download is installed
	 * directly (URL_TYPE_ONE) or patched.
	 */
	int urlType; // 当前或失败的url类型
	/**
	 * Source apk for the patch merge. It is public static because PatchTask reads it without an
	 * instance.
	 */
	public static String oldCopyPath = installPath + gameSDKPath + "installOld.apk"; // 拷贝原游戏包的路径，用于patch操作
	String newApkPath = installPath + gameSDKPath + "gameSDKUpdate.apk"; // 下载的最新游戏包路径
	/**
	 * Temporary output of the patch merge. PatchTask renames it to newApkPath when the merge
	 * succeeds.
	 */
	final String installNewPath = installPath + gameSDKPath + "installNew.apk"; // 生成最新游戏包路径
	int maxProgress; // 显示最大进度
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the service must
	 * be created on a thread that has one.
	 */
	Handler innerHandler = new ServiceHandler(this); // 内部消息处理

	public DownloadService(String url1, String url2, int totalSize,
			Activity activity, Handler handler, Boolean isFirst) {
		this.callbackHandler = handler;
		this.context = activity;
		primaryUrl = url1;
		backupUrl = url2;
		this.totalSize = totalSize;
		// isFirst is unboxed here, so passing null throws NullPointerException.
		if (isFirst) {
			this.urlType = URL_TYPE_ONE;
		} else {
			this.urlType = URL_TYPE_TWO;
		}

	}

	/**
	 * 安装apk
	 */
	final void installApk() {
		File apkfile = new File(newApkPath);
		if (apkfile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	final void startPatch() {
		new PatchTask(this).execute();
	}

	/**
	 * 选择一级或二级url
	 * 
	 * @return
	 */
	private String chooseUrl() {
		String url = primaryUrl;
		// Any urlType other than URL_TYPE_ONE selects the backup URL.
		if (URL_TYPE_ONE == urlType) {
			url = primaryUrl;
		} else {
			url = backupUrl;
		}
		return url;
	}

	/**
	 * 删除相关文件
	 * 
	 * 需要删除的文件： 本地版本文件 -> oldcopypath (仅当为url2的时候需要删除) 下载版本包 -> newapkpath 生成版本包
	 * -> installneedpath (不在这里删除)
	 * 
	 * @return boolean
	 */
	final boolean deleteFiles() {
		boolean ret = true;
		// The old copy is deleted only for backup-URL updates, where it is the source for the
		// patch.
		if (URL_TYPE_TWO == urlType) {
			// 删除原包
			File oldfile = new File(oldCopyPath);
			if (oldfile.exists()) {
				oldfile.delete();
			}
		}
		File newapkfile = new File(newApkPath);
		if (newapkfile.exists())
			newapkfile.delete();
		// Always true; a failed delete is not reported.
		return ret;

	}

	/**
	 * 删除原文件
	 * 
	 * @return
	 */
	final boolean deleteOldCopy() {
		boolean ret = true;
		if (URL_TYPE_TWO == urlType) {
			// 删除原包
			File oldfile = new File(oldCopyPath);
			if (oldfile.exists()) {
				oldfile.delete();
			}
		}
		return ret;

	}

	/**
	 * 验证下载的包是否完好
	 * 
	 * @return boolean
	 */
	final boolean isNewApkHashValid() {
		Logger.i(TAG, "isNewApkHash");
		boolean ret = false;
		File newApkFile = new File(newApkPath);
		if (!newApkFile.exists()) {
			Logger.i(TAG, "isNewApkHash file not exists");
		} else {
			// A missing file counts as invalid, so it takes the failure branch without reaching
			// the native hash check.
			if (JniUtilsWrapper.isSameHash(newApkPath)) {
				Logger.i(TAG, "isNewApkHash = true");
				ret = true;
			} else {
				Logger.i(TAG, "isNewApkHash = false");
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 是否已经下载好了软件
	 * 
	 * @return boolean true:已下载好  false:未下载
	 */
	private boolean checkDownloadedAndInstall() {
		boolean ret = false;
		Logger.i(TAG, "isDownloadedFileExist");
		File newApkFile = new File(newApkPath);
		if (!newApkFile.exists()) {

		} else {
			// 如果hash值配对，那么就是下载完成。先行判断，不用进行
			if (JniUtilsWrapper.isSameHashBefore(newApkPath)) {
				Logger.i(TAG, "isDownloadedFileExist = true,start install");
				// The caller is notified before the installer opens. The downloading flag is left
				// unchanged.
				callbackHandler.sendEmptyMessage(DOWNLOAD_AND_INSTALL);
				installApk();
				ret = true;
			} else {
				Logger.i(TAG, "isDownloadedFileExist = false");
				ret = false;
			}
		}
		return ret;
	}

	public void downloadApk() {
		DownLoadListener callback = new DownloadCallback(this);
		downLoadTask = new DownLoadTask(chooseUrl(),
				callback, null, newApkPath, totalSize, null);
		DownLoadManager.getinstance().addTask(downLoadTask);
	}

	public void startDownload() {
		// Returns early while a download or patch is in progress; the flag is set by
		// DownloadCallback and cleared by ServiceHandler or PatchTask.
		if(downloading) {
			return;
		}
		Log.i(TAG, "urlType = " + urlType);
		boolean isDownloadedFileExist = checkDownloadedAndInstall();
		// 如果已经完成，那么直接开始安装
		if (isDownloadedFileExist) {
			return;
		}

		File dir = new File(installPath + gameSDKPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		downloadApk();
	}

	public void stopDownload() {
		// The queued task is removed before its files are deleted.
		DownLoadManager.getinstance().removeTask(downLoadTask);
		deleteFiles();
	}

}
