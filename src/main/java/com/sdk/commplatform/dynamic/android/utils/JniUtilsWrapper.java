/*
 * Guards every native call in JniUtils with JniUtils.isJniInitSuccess(). When the JNI library is
 * not loaded it logs a warning and returns a fallback value: -1 for the int methods, "" for the
 * String methods and false for the boolean methods. Otherwise it returns whatever the native
 * method returns. The first call into this class touches JniUtils, which makes that class run its
 * static library loading once.
 */
package com.sdk.commplatform.dynamic.android.utils;

import android.content.Context;

import com.sdk.commplatform.dynamic.java.log.Logger;

public class JniUtilsWrapper {

    private static final String logTag = "JniUtilsWrapper";

    /**
     * -1 here means the library was not loaded. Any other value comes from the native init.
     */
    public static int init(Context context, String projectName,String projectEvn, String cid, String gameVersion,String netVersion, String extendInfo, String netWork) {
        int result = -1;
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.init(context, projectName,projectEvn, cid, gameVersion, netVersion, extendInfo, netWork);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;
    }

    /**
     * Same guard as init, with the same -1 fallback.
     */
    public static int initSimple(String projectName, String projectEvn,String cid, String extendInfo,String screenOrientation, String showTip, String showMiniVideo){
        int result = -1;
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.initSimple(projectName, projectEvn, cid, extendInfo, screenOrientation, showTip, showMiniVideo);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }
        return result;
    }


    /**
     * The "" fallback cannot be told apart from a native call that returns an empty string.
     * Callers that need to know the difference must check JniUtils.isJniInitSuccess() themselves.
     */
    public static String getAuthToken(String uid){

        String result ="";
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.getAuthToken(uid);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;
    }

    public static String loadConfig(String key,String projectName){

        String result="";
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.loadConfig(key, projectName);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;

    }


    public static String loadChannelConfig(String filename){
        String result ="";
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.loadChannelConfig(filename);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;

    }


    /**
     * A false result covers both cases: the hash differs, or the library is not loaded. The three
     * hash methods below follow the same rule.
     */
    public static boolean isSameHash(String strFullPath){

        boolean result = false;
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.isSameHash(strFullPath);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;
    }

    /**
     * "" when the library is not loaded. Otherwise the three arguments go to the native method
     * unchanged and in the same order.
     */
    public static String getSdkSecurity(String key0, String key1,String projectName){

        String result ="";
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.getSdkSecurity(key0, key1, projectName);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;
    }

    public static boolean isSameHashBefore(String strFullPath){

        boolean result = false;
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.isSameHashBefore(strFullPath);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;
    }

    public static boolean isSameSdkHash(String strFullPath){

        boolean result = false;
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.isSameSdkHash(strFullPath);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;
    }

    public static boolean isSameBaseHash(String strFullPath){

        boolean result = false;
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.isSameBaseHash(strFullPath);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;
    }


    /**
     * appId and appKey are passed, in that order, as the second and third arguments of
     * JniUtils.getIdentify.
     */
    public static String getIdentify(Context context,String appId, String appKey){

        String result ="";
        if (JniUtils.isJniInitSuccess()) {
            result = JniUtils.getIdentify(context, appId, appKey);
        }
        else {
            Logger.w(logTag, "jni not init. ");
        }

        return result;
    }




}
