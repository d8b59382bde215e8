/*
 * Static helpers that act on the running app process and on other installed apps.
 * finishAllActivity uses reflection on the framework's ActivityThread to finish paused or stopped
 * activities. restartApp builds on it: it finishes those activities, starts the app's own launcher
 * intent and then kills the current process. getWifiProxy reduces the default ProxySelector's
 * first proxy to its address text. isAppInstalled and runApp look up another package through
 * PackageManager. Checked exceptions are caught and printed rather than passed to callers.
 */
package com.sdk.commplatform.dynamic.android.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Returns str unchanged when it holds a colon, otherwise the empty string: "host:8080" is kept
     * and "host" becomes "".
     */
    private static String keepIfContainsColon(String str) {
        if (!str.contains(":")) {
            return "";
        }
        return str;
    }


    /**
     * Gets the ActivityThread through its static currentActivityThread method and reads its
     * private mActivities map. The record class is taken from ActivityThread's nested classes
     * under either of two simple names. An activity is finished only if its record's paused or
     * stopped flag is set, so a resumed activity keeps running. Any reflection failure is printed
     * and ends the loop, so later entries are not visited.
     */
    public static void finishAllActivity() {
        Class<?> activityThreadClass = null;

        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");

            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(activityThreadClass);

            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);

            for (Map.Entry<?, ?> activityRecord : activities.entrySet()) {
                Object value = activityRecord.getValue();
                Class<?> activityRecordClass = null;
                for (Class<?> cls : activityThreadClass.getDeclaredClasses()) {
                    if (cls.getSimpleName().equals("ActivityRecord") || cls.getSimpleName().equals("ActivityClientRecord")) {
                        activityRecordClass = cls;
                        break;
                    }
                }
                Field activityField = activityRecordClass.getDeclaredField("paused");
                activityField.setAccessible(true);

                boolean paused = (Boolean) activityField.get(value);

                activityField = activityRecordClass.getDeclaredField("stopped");
                activityField.setAccessible(true);
                boolean stoped = (Boolean) activityField.get(value);


                if (paused || stoped) {
                    activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);

                    Activity activity = (Activity) activityField.get(value);
                    activity.finish();
                }

            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    public static String getWifiProxy() {
        ProxySelector defaultProxySelector = ProxySelector.getDefault();
        List<Proxy> proxyList = null;
        try {
            // The URI is a constant, so the syntax exception cannot come from caller input; the
            // selector reports which proxies apply to http requests.
            proxyList = defaultProxySelector.select(new URI("http://www.google.it"));
        } catch (URISyntaxException uRISyntaxException) {
            uRISyntaxException.printStackTrace();
        }
        // Only the first proxy is used. Proxy.toString gives "TYPE @ address", so "HTTP @
        // host:8080" becomes " host:8080" with its leading space kept. Proxy.NO_PROXY prints
        // "DIRECT", has no "@" and yields "".
        if (proxyList != null && proxyList.size() > 0) {
            String proxy = proxyList.get(0).toString();
            // keep only the part after "@"
            if (proxy == null || proxy.indexOf("@") == -1) {
                proxy = "";
            }else {
                proxy = proxy.substring(proxy.indexOf("@") + 1);
            }

            return keepIfContainsColon(proxy);
        }
        return "";
    }
    /**
     * Linear scan over getInstalledPackages with exact name comparison; the outcome is logged
     * either way.
     */
    public static boolean isAppInstalled(Context context,
                                         String packagename) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.equals(packagename)) {
                    Logger.d(TAG, packagename + " installed");
                    return true;
                }
            }
        }
        Logger.d(TAG, packagename + " not installed");
        return false;
    }
    /**
     * Order matters here. Paused and stopped activities are finished first, and the launcher
     * intent is handed to the system next. Only then is the process killed, because killProcess
     * ends this process and no later line would run. FLAG_ACTIVITY_CLEAR_TOP removes activities
     * above the launcher one if it is already in the task.
     */
    public static void restartApp(Context context) {
        finishAllActivity();
        Intent intent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; that exception is printed
     * and nothing starts. Otherwise the package's launcher activities are queried, and the first
     * one, if any, is started through an explicit component intent.
     */
    public static void runApp(Context context, String packageName){
        PackageManager manager =  context.getPackageManager();
        try {
            PackageInfo mPackageInfo = manager.getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(mPackageInfo.packageName);
            List<ResolveInfo> apps = manager.queryIntentActivities(resolveIntent, 0);
            ResolveInfo ri = apps.isEmpty() ? null : apps.get(0);
            if (ri != null) {
                String pnName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(pnName, className);
                intent.setComponent(cn);
                context.startActivity(intent);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
