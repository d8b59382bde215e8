/*
 * Static helpers for an Android SDK: device and network queries, toasts posted to an Activity's UI
 * thread, XML entity escaping, app signature hashing, and reading settings from an encrypted
 * config inside a bundled SDK package. readConfig and readSubProjectIdConfig both first copy the
 * raw "gamesdk" resource into the plugin cache directory as gamesdk.apk. They then open it as a
 * jar, decrypt the entry at configPath and load it as Properties. Cache and plugin directories are
 * created on demand, so no setup call is needed first. Many queries return an empty, null or
 * default value instead of throwing when the Context is null.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.ability.encrypt.Sha256;
import com.sdk.commplatform.dynamic.java.log.Logger;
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

public class PlatformTools
{
    /**
     * Toast type codes for showToast(Context, int); ToastMessageRunnable turns each into an SDK
     * string resource, and any other value shows nothing.
     */
    public static final int CREATE_PAY_FAIL = 3;
    public static final int NO_LOGIN = 2;
    public static final int NO_NETWORK = 1;
    /**
     * Path of the encrypted properties entry inside the extracted SDK package, read by readConfig
     * and readSubProjectIdConfig.
     */
    private static String configPath;
    
    static {
        PlatformTools.configPath = "res/raw/config.properties";
    }
    
    /**
     * Subfolder "cache" under the plugin directory; mkdirs runs only when it is missing, so
     * repeated calls reuse the same folder.
     */
    private static File getCacheDir(final Context context) {
        final File file = new File(getPluginDir(context), "cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
    
    /**
     * Builds the path only; the file itself is not created here.
     */
    private static File getCacheFile(final Context context, final String name) {
        return new File(getCacheDir(context), name);
    }
    
    /**
     * Context.getDir gives an app-private directory for "plugin" and creates it when absent.
     */
    private static File getPluginDir(final Context context) {
        final File dir = context.getDir("plugin", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
    
    /**
     * Returns "" for a null context or when the phone reports no line-1 number, never null.
     */
    public static String getSimCardNumber(final Context context) {
        if (context == null) {
            return "";
        }
        String line1Number;
        if ((line1Number = ((TelephonyManager)context.getSystemService("phone")).getLine1Number()) == null) {
            line1Number = "";
        }
        return line1Number;
    }
    
    /**
     * True only when an active network exists, is available, and is connected or connecting. Any
     * exception during the checks, for example a SecurityException, is logged and gives false.
     */
    private static boolean isNetworkAvailable(final Context context) {
        boolean available;
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
            if (connectivityManager == null) {
                available = false;
            }
            else {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    available = false;
                }
                else if (!activeNetworkInfo.isAvailable()) {
                    available = false;
                }
                else if (!activeNetworkInfo.isConnectedOrConnecting()) {
                    available = false;
                }
                else {
                    available = true;
                }
            }
        }
        catch (Exception ex) {
            Logger.e("PlatformTools", "e = ", ex);
            available = false;
        }
        return available;
    }
    
    /**
     * A null context is ignored. The context must be an Activity; the text is looked up later on
     * its UI thread by ToastMessageRunnable.
     */
    public static void showToast(final Context context, final int toastType) {
        if (context != null) {
            ((Activity)context).runOnUiThread(new ToastMessageRunnable(toastType, context));
        }
    }
    
    /**
     * The context must be a non-null Activity, or the cast fails; the toast itself is created on
     * that Activity's UI thread.
     */
    public static void showToast(final Context context, final String text) {
        ((Activity)context).runOnUiThread(new ToastRunnable(context, text));
    }
    
    public static void showToastCenter(final Context context, final String text) {
        ((Activity)context).runOnUiThread(new CenterToastRunnable(context, text));
    }
    
    /**
     * Undoes convertXMLString; null gives "". "&amp;" is decoded last, so "&amp;lt;" comes out as
     * "&lt;".
     */
    public static String convertXML2String(String replaceAll) {
        String s = replaceAll;
        if (replaceAll != null) {
            s = replaceAll;
            // replaceAll reads its first argument as a regular expression, but these entity
            // strings hold no special characters, so each matches literally. Example: "&lt;b&gt;"
            // becomes "<b>".
            if (replaceAll.contains("&gt;")) {
                replaceAll = replaceAll.replaceAll("&gt;", ">");
            }
            s = replaceAll;
            if (replaceAll.contains("&lt;")) {
                replaceAll = replaceAll.replaceAll("&lt;", "<");
            }
            s = replaceAll;
            if (replaceAll.contains("&apos;")) {
                replaceAll = replaceAll.replaceAll("&apos;", "'");
            }
            s = replaceAll;
            if (replaceAll.contains("&quot;")) {
                replaceAll = replaceAll.replaceAll("&quot;", "\"");
            }
            // s always holds the latest text, so when no "&amp;" is present the earlier
            // replacements are still returned.
            s = replaceAll;
            if (replaceAll.contains("&amp;")) {
                s = replaceAll.replaceAll("&amp;", "&");
            }
        }
        else {
            s = "";
        }
        return s;
    }
    
    /**
     * "&" has to be escaped first; otherwise the "&" in each later entity would be escaped again.
     * For example, "<" would become "&amp;lt;". Null gives "".
     */
    public static String convertXMLString(String replaceAll) {
        String s = replaceAll;
        if (replaceAll != null) {
            s = replaceAll;
            // Example: "a<b & 'c'" becomes "a<b &amp; 'c'" here, then "a&lt;b &amp; 'c'", then
            // "a&lt;b &amp; &apos;c&apos;".
            if (replaceAll.contains("&")) {
                replaceAll = replaceAll.replaceAll("&", "&amp;");
            }
            s = replaceAll;
            if (replaceAll.contains(">")) {
                replaceAll = replaceAll.replaceAll(">", "&gt;");
            }
            s = replaceAll;
            if (replaceAll.contains("<")) {
                replaceAll = replaceAll.replaceAll("<", "&lt;");
            }
            s = replaceAll;
            if (replaceAll.contains("'")) {
                replaceAll = replaceAll.replaceAll("'", "&apos;");
            }
            s = replaceAll;
            if (replaceAll.contains("\"")) {
                s = replaceAll.replaceAll("\"", "&quot;");
            }
        }
        else {
            s = "";
        }
        return s;
    }
    
    /**
     * Deletes cache/<sdkFileName> when it exists, then writes the raw "gamesdk" resource to
     * cache/gamesdk.apk. An IOException is only printed, so the caller carries on and its own
     * error handling deals with a missing or partial package.
     */
    private static void copyCacheSdk(final Context context, final String sdkFileName, final String apkSignData) {
        final File cacheFile = getCacheFile(context, sdkFileName);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        try {
            extractSdkFromRaw(context, "gamesdk", "");
            Logger.d("PlatformTools", "copyCacheSdkFromRaw");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is closed here.
     */
    private static void copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final byte[] buffer = new byte[1024];
        while (true) {
            final int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
    }
    
    // Copies the bundled raw "gamesdk" resource to cache/gamesdk.apk.
    private static void extractSdkFromRaw(final Context context, final String sdkFileName, final String apkSignData) throws IOException {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            final Resources resources = context.getResources();
            // If the app has no raw resource named gamesdk, getIdentifier returns 0 and
            // openRawResource throws Resources.NotFoundException. Because that exception is
            // unchecked, copyCacheSdk does not catch it and it reaches the caller of readConfig or
            // readSubProjectIdConfig.
            inputStream = resources.openRawResource(resources.getIdentifier("gamesdk", "raw", context.getPackageName()));
            final File file = new File(getCacheDir(context), "gamesdk.apk");
            // FileOutputStream truncates an existing gamesdk.apk, so each call rewrites the file
            // in full.
            outputStream = new FileOutputStream(file);
            copyStream(inputStream, outputStream);
        }
        finally {
            // Runs even when the copy throws; either stream can still be null at this point.
            FileUtil.closeStream(inputStream);
            FileUtil.closeStream(outputStream);
        }
    }
    
    /**
     * Returns null for a null context or for any failure, including an unknown package name.
     */
    public static byte[] getAppSignatures(final Context context) {
        byte[] array = null;
        if (context != null) {
            final PackageManager packageManager = context.getPackageManager();
            final String packageName = context.getPackageName();
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is used, and
                // its bytes go to Sha256.digestByOriginal.
                final Signature signature = packageManager.getPackageInfo(packageName, 64).signatures[0];
                array = new Sha256().digestByOriginal(signature.toByteArray());
            }
            catch (PackageManager.NameNotFoundException ex) {
                Logger.e("PlatformTools", "getAppSignatures Exception : " + ex);
            }
            catch (Exception ex2) {
                Logger.e("PlatformTools", "getAppSignatures Exception : " + ex2);
            }
        }
        return array;
    }
    
    /**
     * Absolute path of the app-private "jniDb" directory, created when missing; "" for a null
     * context.
     */
    public static String getJniDbDir(final Context context) {
        String absolutePath;
        if (context == null) {
            absolutePath = "";
        }
        else {
            final File dir = context.getDir("jniDb", Context.MODE_PRIVATE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            absolutePath = dir.getAbsolutePath();
        }
        return absolutePath;
    }
    
    /**
     * A null context gives null, not ""; any exception while reading the label leaves "".
     */
    public static String getAppName(final Context context) {
        String appName = "";
        try {
            appName = context == null ? null : context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        }
        catch (Exception ex) {
        }
        return appName;
    }
    
    public static String getPackageName(final Context context) {
        String packageName;
        if (context == null) {
            packageName = null;
        }
        else {
            packageName = context.getPackageName();
        }
        return packageName;
    }
    
    /**
     * Null for a null context or when the package is not found.
     */
    public static String getPackageVersionName(final Context context) {
        String versionName = null;
        if (context != null) {
            final PackageManager packageManager = context.getPackageManager();
            final String packageName = context.getPackageName();
            try {
                versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            }
            catch (PackageManager.NameNotFoundException ex) {
                Logger.e("PlatformTools", "e = ", ex);
                versionName = null;
            }
        }
        return versionName;
    }
    
    /**
     * 0 only when the active network is Wi-Fi. Every other case gives 1, including a null context,
     * no connectivity service, no active network and mobile data.
     */
    public static int getNetType(final Context context) {
        int netType;
        if (context == null) {
            netType = 1;
        }
        else {
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivityManager == null) {
                netType = 1;
            }
            else {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = 0;
                }
                else if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                    netType = 1;
                }
                else {
                    netType = 1;
                }
            }
        }
        return netType;
    }
    
    /**
     * False for a null context; otherwise the result of isNetworkAvailable.
     */
    public static boolean isInternetConnected(final Context context) {
        boolean connected = false;
        if (context != null) {
            connected = isNetworkAvailable(context);
        }
        return connected;
    }
    
    /**
     * The context must not be null. Classifies the SIM by the leading digits of the subscriber ID:
     * four prefixes map to 1, 2 or 3, with two of them sharing 1. A null ID or any other prefix
     * gives 0; for example, an ID starting with "46001" gives 2.
     */
    public static int judgeSimType(final Context context) {
        final String subscriberId = ((TelephonyManager)context.getSystemService("phone")).getSubscriberId();
        int simType = 0;
        if (null != subscriberId) {
            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                Logger.d("PlatformTools", "judgeSimType is cmcc");
                simType = 1;
            }
            else if (subscriberId.startsWith("46001")) {
                Logger.d("PlatformTools", "judgeSimType is unicom");
                simType = 2;
            }
            else if (subscriberId.startsWith("46003")) {
                Logger.d("PlatformTools", "judgeSimType is telcom");
                simType = 3;
            }
        }
        return simType;
    }
    
    /**
     * Null when the path does not exist, when BitmapFactory cannot decode the file, or when an
     * exception is thrown. A null path makes the File constructor throw, and that is caught here
     * too.
     */
    public static Bitmap getDiskBitmap(final String filePath) {
        Bitmap bitmap = null;
        try {
            final File file = new File(filePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
        }
        catch (Exception ex) {
            Logger.e("PlatformTools", "getDiskBitmap Exception : " + ex);
        }
        return bitmap;
    }
    
    /**
     * The result is the hex encoding of every byte read, produced by AES.bytesToHex, not decoded
     * text. Reads one byte at a time until -1 and does not close the stream.
     */
    public static String inputStream2String(final InputStream inputStream) {
        try {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while (true) {
                final int read = inputStream.read();
                if (read == -1) {
                    return AES.bytesToHex(outputStream.toByteArray());
                }
                outputStream.write(read);
            }
        }
        catch (IOException ex) {
            // The IOException leaves unchanged but undeclared through rethrowUnchecked.
            throw rethrowUnchecked(ex);
        }
    }
    
    /**
     * Extracts the SDK package first, then returns a list whose only element is the "channel"
     * property. That element is null when the property is absent, and the list is empty when any
     * step inside the try fails.
     */
    public static ArrayList readConfig(final Context context) {
        copyCacheSdk(context, "gamesdk", "");
        final String absolutePath = new File(getCacheDir(context), "gamesdk.apk").getAbsolutePath();
        Logger.d("PlatformTools", "readConfig filePath = " + absolutePath);
        final ArrayList<String> list = new ArrayList<>();
        final Properties properties = new Properties();
        JarFile jarFile = null;
        InputStream entryStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[1024];
            jarFile = new JarFile(absolutePath);
            // If the entry is missing, getEntry returns null and getInputStream throws; the catch
            // below logs it.
            entryStream = jarFile.getInputStream(jarFile.getEntry(configPath));
            outputStream = new ByteArrayOutputStream();
            while (true) {
                final int read = entryStream.read(buffer);
                // Ends at end of stream (-1), and also on a read of 0.
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // The config inside the SDK package is AES-encrypted.
            final byte[] decrypted = AES.aes128decrypt(outputStream.toByteArray(), AESKEY.getKey2());
            properties.load(new ByteArrayInputStream(decrypted));
            final String channel = properties.getProperty("channel");
            Logger.d("PlatformTools", "readConfig channel = " + channel);
            list.add(channel);
        }
        catch (Exception ex) {
            Logger.e("PlatformTools", "readConfig e = ", ex);
        }
        finally {
            // Each close has its own try, so one failing close does not skip the others.
            if (jarFile != null) {
                try {
                    jarFile.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (entryStream != null) {
                try {
                    entryStream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return list;
    }
    
    /**
     * Same extraction, read and decryption as readConfig, but returns the "SubProjectID" property.
     * It is null when the property is absent or when any step fails.
     */
    public static String readSubProjectIdConfig(final Context context) {
        String subProjectId = null;
        copyCacheSdk(context, "gamesdk", "");
        final String absolutePath = new File(getCacheDir(context), "gamesdk.apk").getAbsolutePath();
        Logger.d("PlatformTools", "readConfig filePath = " + absolutePath);
        final Properties properties = new Properties();
        JarFile jarFile = null;
        InputStream entryStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[1024];
            jarFile = new JarFile(absolutePath);
            entryStream = jarFile.getInputStream(jarFile.getEntry(configPath));
            outputStream = new ByteArrayOutputStream();
            while (true) {
                final int read = entryStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            final byte[] decrypted = AES.aes128decrypt(outputStream.toByteArray(), AESKEY.getKey2());
            properties.load(new ByteArrayInputStream(decrypted));
            subProjectId = properties.getProperty("SubProjectID");
        }
        catch (Exception ex) {
            Logger.e("PlatformTools", "readConfig e = ", ex);
        }
        finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (entryStream != null) {
                try {
                    entryStream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return subProjectId;
    }
    
    // Propagates a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, while the erased cast lets the original checked exception through at run time.
        // The method never returns; its return type lets callers write "throw
        // rethrowUnchecked(ex)" so the compiler sees that path end.
        throw (T)thrown;
    }

    /** Shows a short toast; posted to the UI thread by PlatformTools.showToast. */
    static class ToastRunnable implements Runnable {
        final Context context;
        final String text;

        ToastRunnable(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        @Override
        public void run() {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows a short toast in the middle of the screen; posted by PlatformTools.showToastCenter. */
    static class CenterToastRunnable implements Runnable {
        final Context context;
        final String text;

        CenterToastRunnable(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        @Override
        public void run() {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // Offsets of 0, 0 keep the toast exactly at the center.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
