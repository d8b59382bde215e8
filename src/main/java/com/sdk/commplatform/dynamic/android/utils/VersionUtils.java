/*
 * Finds the version of the SDK archive packed as the raw resource "gamesdk". getDynamicVersion
 * copies that resource into a private plugin/cache folder under the name built by buildApkName. It
 * then opens the copy as a jar, decrypts its config.properties entry and reads the SdkVersion
 * property into the static cacheFileDynamicVersion. The copy is deleted after reading.
 * cacheFileDynamicVersion keeps its value between calls, so a call whose read fails returns the
 * value from an earlier call.
 */
package com.sdk.commplatform.dynamic.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.sdk.commplatform.framework.aes.AES;
import com.sdk.commplatform.framework.aes.AESKEY;
import com.sdk.commplatform.framework.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.jar.JarFile;

public class VersionUtils {

    private static String logTag = "VersionUtils";

    // version read from the SDK archive in the raw resources
    public static String cacheFileDynamicVersion = "";

    // SDK归档文件
    public static String SDK_FILENAME = "gamesdk";

    /**
     * The config entry path inside the SDK archive; its bytes are AES-encrypted and hold Java
     * properties.
     */
    private static String configEntryPath = "res/raw/config.properties";


    /**
     * context.getDir gives the app-private "plugin" directory. The cache folder is built on top of
     * it.
     */
    private static File getPluginDir(Context context) {
        File file = context.getDir("plugin", Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private static File getCacheFile(Context context, String name) {
        return new File(getCacheDir(context), name);
    }

    /**
     * Both branches return sdkFileName + ".apk", so apkSignData has no effect on the file name.
     */
    private static String buildApkName(String sdkFileName, String apkSignData) {
        if (apkSignData == null) {
            return sdkFileName + ".apk";
        } else {
            return sdkFileName + ".apk";
        }
    }


    /**
     * Returns the values in a fixed order: index 0 is SdkVersion, 1 is SdkStaticVersion and 2 is
     * SdkStaticVersionExt. A key missing from the properties adds null at its index.
     */
    private static ArrayList readVersionConfig(String filePath) {
        Log.d(logTag, "readConfig filePath = " + filePath);
        ByteArrayOutputStream os = null;
        ArrayList list = new ArrayList();
        JarFile jarFile = null;
        InputStream is = null;

        Properties props = new Properties();
        try {

            byte[] buf = new byte[1024];
            int len = 0;
            jarFile = new JarFile(filePath);
            is = jarFile.getInputStream(jarFile.getEntry(configEntryPath));
            os = new ByteArrayOutputStream();
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
            byte[] bytes = os.toByteArray();
            // The whole entry is read into memory first, because it must be decrypted before
            // Properties can parse it.
            byte[] decrypted = AES.aes128decrypt(bytes, AESKEY.getKey2());


            ByteArrayInputStream bais = new ByteArrayInputStream(decrypted);
            props.load(bais);
            String version_dynamic = props.getProperty("SdkVersion");
            Log.d(logTag, "readConfig SdkVersion = " + version_dynamic);
            list.add(version_dynamic);
            String version_static = props.getProperty("SdkStaticVersion");
            Log.d(logTag, "readConfig SdkStaticVersion = " + version_static);
            list.add(version_static);
            String version_static_ext = props.getProperty("SdkStaticVersionExt");
            Log.d(logTag, "readConfig SdkStaticVersionExt = " + version_static_ext);
            list.add(version_static_ext);


        } catch (Throwable e) {
            // Every Throwable ends up here, so the list holds only the values added before the
            // failure. If the failure happens before the first add, the list is empty.
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }


    /**
     * The raw resource is always looked up by the fixed name "gamesdk". sdkFileName only sets the
     * name of the copy written to the cache folder.
     */
    private static void extractRawSdk(Context context, String sdkFileName,
                                  String apkSignData) throws IOException {
        // 拷贝raw资源中的SDK到内部缓存目录
        String apkName = buildApkName(sdkFileName, apkSignData);

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            Resources res = context.getResources();
            int resid = res.getIdentifier("gamesdk","raw",context.getPackageName());
            inputStream = res.openRawResource(resid);
            File sdkFile = new File(getCacheDir(context), apkName);
            fileOutputStream = new FileOutputStream(sdkFile);
            copyStream(inputStream, fileOutputStream);
        } finally {
            FileUtil.closeStream(inputStream);
            FileUtil.closeStream(fileOutputStream);
        }

    }


    /**
     * copy stream
     */
    private static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        // Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller
        // closes both in its finally block.
        int size = -1;
        byte[] tmp = new byte[1024];
        while ((size = in.read(tmp)) != -1) {
            out.write(tmp, 0, size);
        }
    }
    
    /**
     * Returns the plugin/cache folder, creating it if needed.
     */
    private static File getCacheDir(Context context) {
        File file = new File(getPluginDir(context), "cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
    
    /**
     * get version of SDK file
     * 
     * @param context the context of the parent process
     * @param sdkFileName the filename of sdk
     * @param apkSingData 用户签名数据
     * @return the dynamic SDK version, or null if the cached SDK file is missing
     */
    public static String getDynamicVersion(Context context,
                                           String sdkFileName, String apkSingData){

        try {

            // An IOException during the copy is only printed. The existence check below then
            // decides whether there is a file to read.
            extractRawSdk(context, sdkFileName, apkSingData);

        } catch (IOException e1) {
            e1.printStackTrace();
        }


        File cacheFile = getCacheFile(context,
                buildApkName(sdkFileName, apkSingData));
        // try cache
        if (cacheFile != null && cacheFile.exists()) {

            ArrayList config = readVersionConfig(cacheFile.getAbsolutePath());

            // An empty list leaves cacheFileDynamicVersion unchanged: "" on the first call,
            // otherwise the earlier result. If SdkVersion is missing, index 0 holds null and the
            // returned version becomes null.
            if (config!=null && config.size()>0){

                cacheFileDynamicVersion = (String)config.get(0);
            }

            // The copy is deleted whether or not the read succeeded, so every call copies the
            // resource again.
            cacheFile.delete();
            return cacheFileDynamicVersion;
        }


        return null;

    }


}
