/*
 * Collects app, SDK and device values for an init request and renders them as XML strings. Both
 * methods append tags in a fixed order under an initReq root. toXML produces the request body,
 * while toLog produces a similar string for logging that leaves out appID, appAuthCode and imsi.
 * Both write the IMEI only as its lowercase hex Sha256 digest, and both write the literal android
 * for osType. Values are appended as they are, so a null string field appears as the text null.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

import com.huawei.ability.encrypt.Sha256;
import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.java.log.Logger;

public class InitModel implements XmlInterface {
    private static final String TAG = "InitModel";
    // 默认为移动网络
    public int netType = 1;
    public String appID;
    /**
     * Written under the appAuthCode tag by toXML; toLog leaves it out.
     */
    public String appKey;
    public String appVersion;
    public String signatures;
    public String packageName;
    public String sdkVersion;
    public int sdkType = 1;
    public String imei;
    public String vendor;
    public String model;
    /**
     * Neither method reads this field; both emit the literal android in the osType tag.
     */
    public String osType;
    public String osVersion;
    public String resolution;
    public String sdkStaticVersion;
    public int testFlag = 1;
    public int appType = 1;
    /**
     * The imsi tag is written only when this is non-null, and only by toXML.
     */
    public String imsi;
    public String adTimeStamp;
    /**
     * These three default to empty strings, so their tags come out empty rather than as the text
     * null when they are never set.
     */
    public String featureList = "";
    public String iccid = "";
    public String msisdn = "";

    /**
     * Values for netType; the default of 1 matches NET_TYPE_CELLULAR.
     */
    public static final int NET_TYPE_WIFI = 0;
    public static final int NET_TYPE_CELLULAR = 1;

    /**
     * Builds the request body in fixed tag order. The app key goes out under appAuthCode, and
     * appVersion fills versionCode and, when enabled, versionCharge as well.
     */
    @Override
    public String toXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<initReq>");
        sb.append("<netType>").append(netType).append("</netType>");
        sb.append("<appID>").append(appID).append("</appID>");
        sb.append("<appAuthCode>").append(appKey).append("</appAuthCode>");
        sb.append("<versionCode>").append(appVersion).append("</versionCode>");
        // versionCharge is written only when the channel config's MMSDKVersion is non-null and
        // non-empty, and it repeats appVersion rather than holding a value of its own.
        if (SDKChannelConfig.MMSDKVersion != null
        && !"".equals(SDKChannelConfig.MMSDKVersion)){
          sb.append("<versionCharge>").append(appVersion).append(
        "</versionCharge>");
        }
        sb.append("<signatures>").append(signatures).append("</signatures>");
        sb.append("<packageName>").append(packageName).append("</packageName>");
        sb.append("<sdkVersion>").append(sdkVersion).append("</sdkVersion>");
        sb.append("<sdkType>").append(sdkType).append("</sdkType>");
        // The IMEI is not sent as given. It goes out as the Sha256 digest of its UTF-8 bytes,
        // hex-encoded in lowercase. If the encoding step throws, as on a null IMEI, the tag is sent
        // empty.
        String encodeImei="";
		try {
			encodeImei=AES.bytesToHex(new Sha256().digestByOriginal(imei.getBytes("utf-8"))).toLowerCase();
		} catch (Exception e) {
          Logger.e(TAG, "e = ",e);
		}
		sb.append("<imei>").append(encodeImei).append("</imei>");

        // Skipped entirely when null, so the request then has no imsi tag at all rather than an
        // empty one.
        if (imsi!=null){
        	sb.append("<imsi>").append(imsi).append("</imsi>");
        }
        sb.append("<vendor>").append(vendor).append("</vendor>");
        sb.append("<model>").append(model).append("</model>");
        sb.append("<osType>").append("android").append("</osType>");
        sb.append("<osVersion>").append(osVersion).append("</osVersion>");
        sb.append("<resolution>").append(resolution).append("</resolution>");
        sb.append("<sdkStaticVersion>")
                .append(sdkStaticVersion)
                .append("</sdkStaticVersion>");
        sb.append("<testFlag>").append(testFlag).append("</testFlag>");
        sb.append("<appType>").append(appType).append("</appType>");
        sb.append("<adTimeStamp>").append(adTimeStamp).append("</adTimeStamp>");
        sb.append("<featureList>").append(featureList).append("</featureList>");
        sb.append("<iccid>").append(iccid).append("</iccid>");
        sb.append("<msisdn>").append(msisdn).append("</msisdn>");
        sb.append("</initReq>");

        return sb.toString();
    }

    /**
     * Builds a log copy of the request with appID, appAuthCode and imsi left out. Unlike toXML, it
     * writes versionCharge whatever MMSDKVersion holds.
     */
    public String toLog() {
        StringBuffer sb = new StringBuffer();
        sb.append("<initReq>");
        sb.append("<netType>").append(netType).append("</netType>");
        sb.append("<versionCode>").append(appVersion).append("</versionCode>");
        sb.append("<versionCharge>").append(appVersion).append(
                "</versionCharge>");
        sb.append("<signatures>").append(signatures).append("</signatures>");
        sb.append("<packageName>").append(packageName).append("</packageName>");
        sb.append("<sdkVersion>").append(sdkVersion).append("</sdkVersion>");
        sb.append("<sdkType>").append(sdkType).append("</sdkType>");
        // Same hashing as toXML, so the log never carries the raw IMEI; if hashing fails, the tag
        // is empty here too.
        String encodeImei="";
		try {
			encodeImei=AES.bytesToHex(new Sha256().digestByOriginal(imei.getBytes("utf-8"))).toLowerCase();
		} catch (Exception e) {
          Logger.e(TAG, "e = ",e);
		}
		sb.append("<imei>").append(encodeImei).append("</imei>");

        sb.append("<vendor>").append(vendor).append("</vendor>");
        sb.append("<model>").append(model).append("</model>");
        sb.append("<osType>").append("android").append("</osType>");
        sb.append("<osVersion>").append(osVersion).append("</osVersion>");
        sb.append("<resolution>").append(resolution).append("</resolution>");
        sb.append("<sdkStaticVersion>")
                .append(sdkStaticVersion)
                .append("</sdkStaticVersion>");
        sb.append("<testFlag>").append(testFlag).append("</testFlag>");
        sb.append("<appType>").append(appType).append("</appType>");
        sb.append("<adTimeStamp>").append(adTimeStamp).append("</adTimeStamp>");
        sb.append("<featureList>").append(featureList).append("</featureList>");
        sb.append("<iccid>").append(iccid).append("</iccid>");
        sb.append("<msisdn>").append(msisdn).append("</msisdn>");
        sb.append("</initReq>");

        return sb.toString();
    }
}
