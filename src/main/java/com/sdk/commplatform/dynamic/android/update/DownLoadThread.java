/*
 * Worker thread that keeps taking tasks from DownLoadManager.threadWaitTask and downloads each one
 * over HTTP into its filePath. It reports onStart, onProgress, onFinish or onError through the
 * task's listener. It shares currentSize, totalSize and cancel with the task object and changes
 * them during the transfer. A null task from the manager ends the loop, and the thread drops its
 * references.
 */
package com.sdk.commplatform.dynamic.android.update;

import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadThread extends Thread {

	private static final String TAG = "DownLoadThread";
	
	private DownLoadManager manager;

	protected DownLoadTask task;
	protected boolean cancel = false;
	protected boolean isOperatorEnd = false;
	protected boolean destroy = false;//该线程是否销毁
	/**
	 * 下载文件存储临时缓存
	 */  
	private final static int BUFFER_SIZE = 4 * 1024;

	private final static int TIMEOUT_MS = 30 * 1000;
	
	private boolean running = true;
	
	public DownLoadThread(DownLoadManager manager) {
		this.manager = manager;
	}
	
	/**
	 * 开始任务
	 * @param downloadTask
	 */
	private void download(DownLoadTask downloadTask) {
		// With no path or URL, only onError 1005 is reported; onStart is not called.
		if (downloadTask.filePath != null && downloadTask.url != null) {
			File targetFile = new File(downloadTask.filePath);
			InputStream in = null;
			HttpURLConnection httpURLConnection = null;
			OutputStream out = null;
			// onStart fires before the directory and file are prepared, so a listener can see
			// onStart followed straight away by onError 1007.
			downloadTask.listener.onStart();
			try {
				if(!targetFile.exists()) {
					File dirFile = targetFile.getParentFile();
					if(!dirFile.exists()) {
						boolean madir = dirFile.mkdirs();
						// The early return still runs the finally block, but no stream or
						// connection is open at that point.
						if (!madir) {
							downloadTask.listener.onError(downloadTask.invoker, 1007, "create file error");
							return;
						}
					}
					// A false result is only logged: FileOutputStream below creates the file
					// anyway.
					boolean isfile = targetFile.createNewFile();
					if (!isfile) {
						Logger.d(TAG, "file.createNewFile() fail");
					}
				}
				URL url = new URL(downloadTask.url);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setConnectTimeout(TIMEOUT_MS);
				httpURLConnection.setReadTimeout(TIMEOUT_MS);
				addHeaders(downloadTask, httpURLConnection);
				int resultCode = httpURLConnection.getResponseCode();
				// 200 is a full body and 206 a partial one. Any other code is thrown into the
				// catch and reported as error 1005.
				if (resultCode == 200 || resultCode == 206) {
					in = httpURLConnection.getInputStream();
					
				} else {
					throw new Exception("resultCode error");
				}
				byte[] buffer = new byte[BUFFER_SIZE];
				int len = 0;
				// getContentLength returns -1 when the length is unknown. In that case no progress
				// is reported, and the task finishes only at end of stream.
				if (downloadTask.totalSize <= 0) {
					downloadTask.totalSize = httpURLConnection.getContentLength();
				}
				Logger.d(TAG, "downloadTask.totalSize = "+downloadTask.totalSize);
				// A 206 answers the Range of a resumed task, so its bytes go after those already kept.
				out = new FileOutputStream(downloadTask.filePath, resultCode == 206);
				while (true) {
					// Cancel is checked once per buffer, so at most one more 4 KB read happens
					// after it is set.
					if (downloadTask.cancel) {
						downloadTask.listener.onError(downloadTask.invoker, 20001, "cancel");
						break;
					}
					len = in.read(buffer);
					if(len == -1) {
						downloadTask.listener.onFinish(downloadTask, null, (int)downloadTask.currentSize);
						break;
					}
					out.write(buffer, 0, len);
					downloadTask.currentSize += len;
					// The loop stops as soon as the count reaches the expected size, without
					// waiting for the server to close the stream.
					if (downloadTask.currentSize > 0 && downloadTask.currentSize == downloadTask.totalSize) {
						downloadTask.listener.onFinish(downloadTask, null, (int)downloadTask.currentSize);
						break;
					}
					if (downloadTask.totalSize > 0) {
						// The product is computed as a long before dividing: 2048 bytes of 8192
						// gives 204800 / 8192 = 25.
						int progress = (int) ((downloadTask.currentSize * 100) / downloadTask.totalSize);
						downloadTask.listener.onProgress(downloadTask, progress);
					}
				}
				out.flush();
			} catch (Exception e) {
				// Every failure in the transfer, including a bad response code, ends up as onError
				// 1005.
				Logger.e(TAG, "e = ", e);
				downloadTask.listener.onError(downloadTask.invoker, 1005, "Exception");
			} finally {
				// Each resource is closed in its own try so that one failing close does not skip
				// the others.
				if (httpURLConnection != null) {
					try {
						httpURLConnection.disconnect();
					} catch (Exception e) {
						Logger .e(TAG, "e = ", e);
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						Logger.e(TAG, "e = ", e);
					}
				}
				if(out != null) {
					try {
						out.close();
					} catch (Exception e) {
						Logger.e(TAG, "e = ", e);
					}
				}
			}
		} else {
			downloadTask.listener.onError(downloadTask.invoker, 1005, "filePath is null");
		}
	}
	
	private void addHeaders(DownLoadTask downloadTask, HttpURLConnection httpUrlConnection) {
		httpUrlConnection.setRequestProperty("Accept", "*/*");
		httpUrlConnection.setRequestProperty("Content-Type", "text/xml");
		httpUrlConnection.setRequestProperty("x-hw-chnl", HttpHeadConfig.getChannel());
		// A Range header is sent only when resuming, meaning both counters are above zero. With
		// currentSize 1000 and totalSize 5000 it reads "bytes=1000-5000".
		if (downloadTask.totalSize > 0 && downloadTask.currentSize > 0) {
			//断点续传，文件大小不一样
			httpUrlConnection.addRequestProperty("Range", "bytes=" + downloadTask.currentSize + "-" + downloadTask.totalSize);
		}
	}
	
	/**
	 * Clears the task and manager references so that the ended thread no longer holds them.
	 */
	public void destory() {
		this.task = null;
		this.manager = null;
	}
	
	@Override
	public void run() {
		while (running) {
			task = manager.threadWaitTask();
			if (task != null) {
				download(task);
			} else {
				// A null task from the manager is the stop signal.
				running = false;
				destory();
			}
		}
	}
}
