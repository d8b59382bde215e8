/*
 * Holds the header values for every request in static fields, with setters that store them and
 * getters that newHttpGetter reads each time it builds a request. A request carries the values set
 * before it was built; a later setter call affects only later requests. getLangue, getSecurity and
 * getUTCTimestamp compute a fresh result on each call rather than just returning a field. getHead
 * renders most of the fields as one string.
 */
package com.sdk.commplatform.dynamic.java.http;

import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HttpHeadConfig {
    private static final String logTag = "HttpHeadConfig";

    public static final String TRACE_OFF = "0";
    public static final String TRACE_ON = "1";
    /**
     * Overwritten by every getLangue call, so a value from setLangue lasts only until the next
     * header string or request is built.
     */
    private static String langue = "en_US";
    private static String deviceID = "Huawei_ODP";
    /**
     * Holds the last signature computed or set; getSecurity returns it unchanged when signing
     * throws.
     */
    private static String security = "";
    private static String userType = "1";
    private static String browserUa = "BrowserUA";
    private static String modelId = "";
    private static String timezone = "";
    private static String userId = "";
    private static String devIdentifier = "";
    private static String project = "";
    private static String subproject = "";
    private static String channel = "";
    private static String resolution = "";
    /**
     * Appears in getHead but is not among the headers newHttpGetter sets.
     */
    private static int density = 0;
    private static String protocolVersion = "1.6";
    private static String trace = TRACE_OFF;
    private static String mncMcc = "";
    private static String country = "";

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceID() {
        return deviceID;
    }

    /**
     * Joins "name:value" pairs with ';' and leaves no trailing separator after the country entry.
     * Density prints as a number, a null String field prints as "null", and there is no timestamp
     * or security entry. Calling getLangue here also refreshes the stored langue.
     */
    public static String getHead() {
        final StringBuffer sBuffer = new StringBuffer();

        sBuffer.append("langue:").append(getLangue()).append(";");
        sBuffer.append("deviceID:").append(deviceID).append(";");
        sBuffer.append("userType:").append(userType).append(";");
        sBuffer.append("x-hw-ua:").append(browserUa).append(";");
        sBuffer.append("x-hw-user-id:").append(userId).append(";");
        sBuffer.append("x-hw-dev-identifier:").append(devIdentifier).append(";");
        sBuffer.append("x-hw-project:").append(project).append(";");
        sBuffer.append("x-hw-subproject:").append(subproject).append(";");
        sBuffer.append("x-hw-resolution:").append(resolution).append(";");
        sBuffer.append("Accept-Encoding:").append("gzip").append(";");
        sBuffer.append("x-hw-chnl:").append(channel).append(";");
        sBuffer.append("x-hw-density:").append(density).append(";");
        sBuffer.append("x-hw-protocol-version:").append(protocolVersion).append(";");
        sBuffer.append("x-hw-trace:").append(trace).append(";");
        sBuffer.append("x-hw-mnc-mcc:").append(mncMcc).append(";");
        sBuffer.append("x-hw-country:").append(country);

        Logger.i(logTag, "Get head = " + sBuffer.toString());

        return sBuffer.toString();
    }

    public static String getLangue() {
        String language = Locale.getDefault().getLanguage();
        Logger.d(logTag, "language " + language);
        // Matching uses contains on the lowercased language code: "zh" gives "zh_CN" and "ar"
        // gives "ar_SA". Any other code, such as "de", is returned as the bare code. The result is
        // also stored in langue.
        if (language != null && language.toLowerCase().contains("zh")) {
            langue = "zh_CN";
        } else if (language != null && language.toLowerCase().contains("fa")) {
            langue = "fa_IR";
        } else if (language != null && language.toLowerCase().contains("vi")) {
            langue = "vi_VN";
        } else if (language != null && language.toLowerCase().contains("es")) {
            langue = "es_ES";
        } else if (language != null && language.toLowerCase().contains("ar")) {
            langue = "ar_SA";
        } else {
            langue = language;
        }
        return langue;
    }

    public static String getSecurity(String path, String timestamp) {
        try {
            // The native signer also takes userId, so setX_hw_user_id changes later signatures. On
            // an exception, the value stored by an earlier call or by setSecurity is returned.
            security = JniUtilsWrapper.getSdkSecurity(path, timestamp, userId);
        } catch (Exception e) {
            Logger.e(logTag, "getSecurity Exception e = ", e);
        }
        return security;
    }

    public static String getUTCTimestamp() {// "yyyyMMddHHmmss"
        // Locale.US keeps the digits ASCII whatever the default locale; the result is 14 digits,
        // year through seconds, in GMT.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        String gmtTime = sdf.format(new Date(System.currentTimeMillis()));
        Logger.d(logTag, "gmtTime: " + gmtTime);
        return gmtTime;
    }

    public static String getUserType() {
        return userType;
    }

    public static String getX_hw_country() {
        // Maps a null country to "", which no other getter here does.
        if(country == null)
            return "";
        else
            return country;
    }

    public static int getX_hw_density() {
        return density;
    }

    public static String getX_hw_dev_identifier() {
        return devIdentifier;
    }

    public static String getX_hw_mnc_mcc() {
        return mncMcc;
    }

    public static String getX_hw_model_id() {
        return modelId;
    }

    public static String getX_hw_project() {
        return project;
    }

    public static String getX_hw_protocol_version() {
        return protocolVersion;
    }

    public static String getX_hw_resolution() {
        return resolution;
    }

    public static String getX_hw_subproject() {
        return subproject;
    }

    public static String getX_hw_timezone() {
        return timezone;
    }

    public static String getX_hw_trace() {
        return trace;
    }

    public static String getX_hw_ua() {
        return browserUa;
    }

    public static String getX_hw_user_id() {
        return userId;
    }

    public static void setChannel(String chann) {
        channel = chann;
    }

    public static void setDeviceID(String device) {
        deviceID = device;
    }

    public static void setLangue(String lang) {
        langue = lang;
    }

    public static void setSecurity(String key) {
        security = key;
    }

    public static void setUserType(String type) {
        userType = type;
    }

    public static void setX_hw_country(String cou) {
        country = cou;
    }

    public static void setX_hw_density(int den) {
        density = den;
    }

    public static void setX_hw_dev_identifier(String identifier) {
        devIdentifier = identifier;
    }

    /**
     * Null is ignored and the previous value stays; setX_hw_subproject behaves the same, while the
     * other setters store null as given.
     */
    public static void setX_hw_mnc_mcc(String mnc) {
        if(null == mnc)
            return;
        mncMcc = mnc;
    }

    public static void setX_hw_model_id(String model) {
        modelId = model;
    }

    public static void setX_hw_project(String pro) {
        project = pro;
    }

    public static void setX_hw_protocol_version(String ver) {
        protocolVersion = ver;
    }

    public static void setX_hw_resolution(String reSelution) {
        resolution = reSelution;
    }

    public static void setX_hw_subproject(String su) {
        if(null != su){
            subproject = su;
        }
    }

    public static void setX_hw_timezone(String timeZone) {
        timezone = timeZone;
    }

    public static void setX_hw_trace(String tr) {
        trace = tr;
    }

    public static void setX_hw_ua(String ua) {
        browserUa = ua;
    }

    public static void setX_hw_user_id(String user) {
        userId = user;
    }
}
