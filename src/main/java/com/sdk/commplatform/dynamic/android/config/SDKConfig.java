/*
 * Loads the SDK's main configuration into public static fields and pushes the portal server
 * address and ports into ServerUrl. The run mode chooses between the release and debug files, and
 * a copy on external storage takes precedence over the packaged raw resource. The text and a
 * per-package log directory go to a native wrapper that returns XML, which is parsed into a
 * ConfigModel before its values are copied out. byteToFile and closeStream repeat the helpers in
 * SDKChannelConfig.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.config.JniGetConfigAdapter;
import com.sdk.commplatform.dynamic.java.http.config.data.ConfigModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileLock;

public class SDKConfig {
	// 日志TAG
	private static final String TAG = "SDKConfig";
	// 产品ID
	public static String projectID = "";
	public static String SdkVersion = "";
	public static String SdkStaticVersion = "";
	public static String TestFlag = "";
	public static String GATrackId = "";
	public static String GAAccount = "";

	public static String SdkStaticVersionExt = "";

	public static String channel = ""; // 渠道号
	public static String subProjectID = "";// 子项目ID

	public static String country;

	public static String sharePackageName = "";//分享业务包名

	// 对外config的文件
	public static final String EXTERNAL_CONFIG_PATH = Environment.getExternalStorageDirectory() + "/gamesdk/conf/config.properties";
	public static final String EXTERNAL_CONFIG_DEBUG_PATH = Environment.getExternalStorageDirectory() + "/gamesdk/conf/configdebug.properties";

	/**
	 * These three start as null rather than empty and are replaced only by non-null parsed values.
	 */
	public static String kochavaAppId;
    public static String adjustAppToken;
	public static String adjustIapEventId;
	
	/**
	 * Returns 0 once all fields are set, and -1 if the config text is empty or any step throws;
	 * the input stream is closed in every case.
	 */
	public static int loadSystemConfig(Context context) {
		Logger.d(TAG, "---------loadSystemConfig begin---------");

		InputStream configInputStream = null;
		//本地的tag文件流
		String model = SDKSharePreference.getRunMode(context);
		Logger.d(TAG, "loadSystemConfig model = " + model);
		File sdcardConfigFile;
		// This comparison runs before the try, so a null run mode throws instead of returning -1;
		// any value other than "release" selects the debug files.
		if (model.equals("release")) {
			sdcardConfigFile = new File(EXTERNAL_CONFIG_PATH);
		} else {
			sdcardConfigFile = new File(EXTERNAL_CONFIG_DEBUG_PATH);
		}

		Logger.d(TAG, "loadSystemConfig sdConfigFile = " + sdcardConfigFile.getAbsolutePath());
		try {

			if (sdcardConfigFile.exists()) {
				configInputStream = new FileInputStream(sdcardConfigFile);
			}

			if (configInputStream == null) {
				if (model.equals("release")) {
					Logger.d(TAG, "loadSystemConfig R.raw.config");
					// These raw resources are read by compiled R ids from the SDK's own resources,
					// obtained through Commplatform, not from the host app's package.
					configInputStream = Commplatform.getInstance().getSdkResources().getResources().openRawResource(R.raw.config);
				} else {
					Logger.d(TAG, "loadSystemConfig R.raw.configdebug");
					configInputStream = Commplatform.getInstance().getSdkResources().getResources().openRawResource(R.raw.configdebug);
				}
			}
			if (configInputStream == null) {
				return -1;
			}


			String configStr = PlatformTools.inputStream2String(configInputStream);
			Logger.d(TAG, "loadSystemConfig configStr:" + configStr);

            // An empty configuration counts as a failure before any native call is made.
            if(configStr==null || TextUtils.isEmpty(configStr)){
                return -1;
            }

			String pname = PlatformTools.getPackageName(context);
			// Log directory for the native layer: with package "a.b" it becomes
			// .../gamesdk/c_loggers/a.b, and with no package name the base directory ending in a
			// slash is used.
			String cLoggerPath = Environment.getExternalStorageDirectory().getPath() + "/gamesdk/c_loggers/";
			if (!TextUtils.isEmpty(pname)) {
				cLoggerPath += pname;
			}
			File cLoggerDir = new File(cLoggerPath);

			if(!cLoggerDir.exists()) {
				// The mkdirs result is not checked; the path is passed to the native call either
				// way.
				cLoggerDir.mkdirs();
			}

			String xmlStr = JniUtilsWrapper.loadConfig(configStr,cLoggerPath);
			// Unlike SDKChannelConfig, the XML is encoded explicitly as UTF-8 before parsing.
			ConfigModel mConfigModel = JniGetConfigAdapter.getInstance().parseConfig(null, xmlStr.getBytes("UTF-8"));
			Logger.d(TAG, "loadSystemConfig xmlStr = " + xmlStr);
			// The server endpoints are set before the remaining fields, so they stay applied even
			// if a later step throws.
			ServerUrl.setPortalONEAddr(mConfigModel.PortalONEAddr);
			ServerUrl.setPortalONEPort(mConfigModel.PortalONEPort);
			ServerUrl.setPortalONEHttpsPort(mConfigModel.PortalONEHttpsPort);

			projectID = mConfigModel.ProjectID;

			SdkVersion = mConfigModel.SdkVersion;
			SdkStaticVersion = mConfigModel.SdkStaticVersion;
			TestFlag = mConfigModel.TestFlag;
			GATrackId = mConfigModel.GATrackId;
			GAAccount = mConfigModel.GAAccount;

			SdkStaticVersionExt = mConfigModel.SdkStaticVersionExt;

			channel = mConfigModel.channel;

			String temp = mConfigModel.SubProjectID;
			// A missing SubProjectID resets the field to empty instead of keeping the previous
			// value.
			if (temp != null) {
				subProjectID = temp;
			} else {
				subProjectID = "";
			}

			if(mConfigModel.sharePackageName != null) {
                sharePackageName = mConfigModel.sharePackageName;
            }

            if(mConfigModel.kochavaAppId!=null){
                kochavaAppId = mConfigModel.kochavaAppId;
            }
            if(mConfigModel.adjustAppToken!=null){
                adjustAppToken = mConfigModel.adjustAppToken;
            }
			if(mConfigModel.adjustIapEventId!=null){
				adjustIapEventId = mConfigModel.adjustIapEventId;
			}
		} catch (IOException e) {
			Logger.e(TAG, "loadSystemConfig | e = ", e);
			return -1;
		} catch (Exception e) {
			Logger.e(TAG, "loadSystemConfig | e = ", e);
			return -1;
		} finally {
			if (configInputStream != null) {
				try {
					configInputStream.close();
				} catch (IOException e) {
					Logger.e(TAG, "e = ", e);
				}
			}
		}

		Logger.d(TAG, "---------loadSystemConfig end---------");
		return 0;
	}

	/**
	 * Behaves like SDKChannelConfig.byteToFile: returns the written File, or null if a parent
	 * directory cannot be made, the lock is held elsewhere, or writing fails, and in that last
	 * case the file is deleted.
	 */
	public static File byteToFile(byte[] buf, String filePath) {
		File file = null;
		BufferedOutputStream bos = null;
		FileLock fileLock = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				File parentFile = file.getParentFile();
				if (null != parentFile) {
					if (!parentFile.exists()) {
						if (!parentFile.mkdirs()) {
							return null;
						}
					}
				}
			}

			// Opened for append, so a file that another writer has locked is not truncated. It is
			// emptied, written and flushed only while the lock is held; without the lock, null.
			FileOutputStream fos = new FileOutputStream(file, true);
			bos = new BufferedOutputStream(fos);
			fileLock = fos.getChannel().tryLock();
			if (fileLock != null) {
				fos.getChannel().truncate(0);
				bos.write(buf);
				bos.flush();
			} else {
				file = null;
			}

		} catch (IOException e) {
			if (null != file) {
				boolean delete = file.delete();
				if (!delete) {
					Logger.d(TAG, "file delete error");
				}
			}
			// The exception is joined into the message text rather than passed to the logger as a
			// separate throwable argument.
			Logger.e(TAG, "byteToFile error : " + e);
			file = null;
		} finally {
			try {
				if (fileLock != null) {
					fileLock.release();
				}
			} catch (IOException e) {
				Logger.e(TAG, "fileLock.release() error");
			}
			closeStream(bos);
		}

		return file;
	}

	/**
	 * Returns false only when close throws; a null argument counts as success.
	 */
	public static boolean closeStream(Closeable closeable) {
		boolean result = true;
		try {
			if (null != closeable) {
				closeable.close();
			}
		} catch (IOException ie) {
			Logger.e(TAG, "close stream error : " + ie);
			result = false;
		}
		return result;
	}

}
