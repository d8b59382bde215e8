/*
 * Loads the SDK's native libraries and declares the native methods they provide. The static
 * initializer runs once, on first use of the class: it extracts libcrypto, libssl and
 * libgamesdk-jni from the SDK archive whose path SdkUtils.getSDKFilePath() gives, copies each into
 * a private lib folder, deletes the temporary copy, and loads it with System.load. jniInitSuccess
 * records whether the JNI library itself loaded, and JniUtilsWrapper checks it before any native
 * call. The instance methods only forward their arguments to the Commplatform singleton.
 */
package com.sdk.commplatform.dynamic.android.utils;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.io.File;

public class JniUtils {

    private static final String logTag = "JniUtils";
    /**
     * Set to true only after libgamesdk-jni loads; libcrypto or libssl failing to load does not
     * change it.
     */
    private static boolean jniInitSuccess = false;

    public static boolean isJniInitSuccess() {
        return jniInitSuccess;
    }

    /**
     * A native method with no loaded implementation throws UnsatisfiedLinkError when called, so
     * these methods are reached through JniUtilsWrapper, which first checks isJniInitSuccess().
     */
    public static native int init(Context context, String projectName,String projectEvn, String cid, String gameVersion,String netVersion, String extendInfo, String netWork);

    public static native int initSimple(String projectName, String projectEvn,String cid, String extendInfo,String screenOrientation, String showTip, String showMiniVideo);

    public static native String getAuthToken(String uid);

    public static native String loadConfig(String key, String projectName);

    public static native String loadChannelConfig(String filename);

    public static native boolean isSameHash(String strFullPath);

    public static native boolean isSameHashBefore(String strFullPath);

    public static native boolean isSameSdkHash(String strFullPath);

    public static native boolean isSameBaseHash(String strFullPath);

    public static native String getSdkSecurity(String key0, String key1, String projectName);

    public static native String getIdentify(Context context,String deviceAllInfo,String deviceInfo);

    static {
        // Throwable is caught so that a failure during loading, such as an error thrown from the
        // helper calls, does not fail class initialization; jniInitSuccess then stays false.
        try {
            loadSdkLibraries(SdkUtils.getSDKFilePath());
                  
        } catch (Throwable e) {
            Logger.w(logTag, "loadLibrary(libgamesdk-jni.so) | Exception: " + e.getMessage());
        }
    }


    /**
     * The three libraries go through the same steps: extract into the cache folder, copy into the
     * private lib folder, delete the temporary copy, then load the copy if it exists.
     */
    private static void loadSdkLibraries(String apkPath){
        // Reset first, so the flag turns true only if this run reaches a successful load of the
        // JNI library.
        jniInitSuccess = false;
        // Every path used here is app-internal, so external storage does not matter.
        Context context = Commplatform.getmContext();

        // 临时存放从APK中取出的so文件的目录路径。
        String unEncryptedSoDirPath = context.getCacheDir().getAbsolutePath() + "/gamesdk/so";
        File unEncryptedSoDir = new File(unEncryptedSoDirPath);
        // 如果unEncryptedSoDir不存在则创建。
        if ((!unEncryptedSoDir.exists()) && (!unEncryptedSoDir.isDirectory())) {
            Logger.i(logTag, "file2.mkdir()");
            unEncryptedSoDir.mkdirs();
        }
        // 临时so文件路径。
        String unEncryptedJniSoTempPath = unEncryptedSoDirPath + "/libgamesdk-jni.so";
        String sllPathTemp = unEncryptedSoDirPath + "/libssl.so";
        String cryptoPathTemp = unEncryptedSoDirPath + "/libcrypto.so";
        // Temporary copies are taken out of the archive at apkPath into cache/gamesdk/so before
        // they are moved to the private lib folder.
        FileUtils.zipSoFileFromApk("libgamesdk-jni.so", unEncryptedJniSoTempPath,apkPath);
        FileUtils.zipSoFileFromApk("libssl.so", sllPathTemp,apkPath);
        FileUtils.zipSoFileFromApk("libcrypto.so", cryptoPathTemp,apkPath);
        // The destination is a "lib" subfolder inside the private "lib" directory from getDir.
        String unEncryptedJniSoDirPath = context.getDir("lib", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "lib";
        File unEncryptedJniSo3 = new File(unEncryptedJniSoDirPath, "libcrypto.so");
        String unEncryptedJniSoPath3 = unEncryptedJniSo3.getAbsolutePath();
        Logger.d(logTag, "cryptoPath = " + unEncryptedJniSoPath3);
        File cryptoPathFile = new File(cryptoPathTemp);
        // The load below tests only whether the destination file exists, not whether this run's
        // extraction or copy worked, so a copy left by an earlier run is loaded too.
        FileUtils.copyFile(cryptoPathFile, unEncryptedJniSo3);
        if (cryptoPathFile.exists()) {
            cryptoPathFile.delete();
            Logger.d(logTag, "cryptoTempFile delete");
        }
        File soFile3 = new File(unEncryptedJniSoPath3);
        if (soFile3.exists()) {
            Logger.d(logTag, "cryptoPathFile exists , start to load so");
            try {
                // libcrypto loads first, then libssl, then the JNI library, so each library can
                // find the ones it links against already in the process. A failed load is only
                // logged.
                System.load(unEncryptedJniSoPath3);
            } catch (UnsatisfiedLinkError e) {
                Logger.e(logTag, "load so failed : e = " + e);
            }
        } else {
            Logger.d(logTag, "cryptoPathFile not exists");
        }

        File unEncryptedJniSo2 = new File(unEncryptedJniSoDirPath, "libssl.so");
        String unEncryptedJniSoPath2 = unEncryptedJniSo2.getAbsolutePath();
        Logger.d(logTag, "sslPath = " + unEncryptedJniSoPath2);
        File sllPathFile =  new File(sllPathTemp);
        FileUtils.copyFile(sllPathFile, unEncryptedJniSo2);
        if (sllPathFile.exists()) {
            sllPathFile.delete();
            Logger.d(logTag, "sllTempFile delete");
        }
        File soFile2 = new File(unEncryptedJniSoPath2);
        if (soFile2.exists()) {
            Logger.d(logTag, "sslPathFile exists , start to load so");
            try {
                System.load(unEncryptedJniSoPath2);
            } catch (UnsatisfiedLinkError e) {
                Logger.e(logTag, "load so failed : e = " + e);
            }
        } else {
            Logger.d(logTag, "sslPathFile not exists");
        }

        File unEncryptedJniSo = new File(unEncryptedJniSoDirPath, "libgamesdk-jni.so");
        String unEncryptedJniSoPath = unEncryptedJniSo.getAbsolutePath();
        Logger.d(logTag, "jniPath = " + unEncryptedJniSoPath);
        File jniPathFile =  new File(unEncryptedJniSoTempPath);
        FileUtils.copyFile(jniPathFile, unEncryptedJniSo);
        if (jniPathFile.exists()) {
            jniPathFile.delete();
            Logger.d(logTag, "soTempFile delete");
        }
        File soFile = new File(unEncryptedJniSoPath);
        if (soFile.exists()) {
            Logger.d(logTag, "jniPathFile exists , start to load so");
            try {
               System.load(unEncryptedJniSoPath);
                // Reached only when System.load returns normally.
                jniInitSuccess = true;
            } catch (UnsatisfiedLinkError e) {
                Logger.e(logTag, "load so failed : e = " + e);
            }
        } else {
            Logger.d(logTag, "jniPathFile not exists");
        }
    }
    
    /**
     * These instance methods hold no state; each one passes its arguments straight to
     * Commplatform.getInstance().
     */
    public void jniCallInit(){
        Commplatform.getInstance().Init();
    }

    public void jniInitCallback(){
        Commplatform.getInstance().jniInitCallback();
    }

    public void initCallbackSuccess(String initData,int boxResId){
        Logger.i(logTag,"Jni initCallack Success");
        Commplatform.getInstance().initCallbackSuccess(initData, boxResId);
    }

    public void initCallbackFailure(String initData,int boxResId,String message){
        Logger.i(logTag,"Jni initCallack Failure");
        Commplatform.getInstance().initCallbackFailure(initData, boxResId,message);
    }

    public void initSimpleCallabckSuccess(String initData,int boxResId){
        Logger.i(logTag,"Jni initSimpleCallabckSuccess");
        Commplatform.getInstance().initSimpleCallbackSuccess(initData, boxResId);
    }

    public void initSimpleCallbackFailure(String initData,int boxResId,String message){
        Logger.i(logTag,"Jni initSimpleCallbackFailure");
        Commplatform.getInstance().initSimpleCallbackFailure(initData, boxResId,message);
    }

}
