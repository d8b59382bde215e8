/*
 * Holds the values of an init result in public fields. Nested models and Vectors are created up
 * front, so they are not null on a new instance. toString lists every field on one line.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

import java.util.Vector;

public class InitResultModel {
    public int operResultCode;
    public String operDesc;
    public AppFile appFile = new AppFile();
    /**
     * Raw Vectors: this class fixes no element type, so readers must cast what they take out.
     */
    public Vector ad = new Vector();
    public Vector smsCode = new Vector();
    public SdkFile sdkFile = new SdkFile();
    public String maxQueryInterVal;
    public String queryIntervals;
    public SmsCmdModel smsCmd = new SmsCmdModel();
    public String serverTime;
    public int specialScenePolicy;
    public String adTimeStamp;// 平台广告时间戳
    public String gstorePackageName;//平台返回的应用商店的包名
    /**
     * Stays at 60 unless something assigns it; autoLoginFailPolicy likewise starts at 0.
     */
    public int tracePeriod = 60;
    public String authToken;
    public String authTokenExpires;
    public int autoLoginFailPolicy = 0;
    public Vector extSDKInfoList = new Vector();
    public HostingInfo hostingInfo = new HostingInfo();  //托管功能信息
    public int payMode;
    public String providerID;
    public String nonce;

    /**
     * Prints authToken and nonce as stored, and prints nested objects and Vectors through their
     * own toString.
     */
    @Override
    public String toString() {
        return "InitResultModel [operResultCode=" + operResultCode
                + ", operDesc=" + operDesc + ", appFile=" + appFile + ", ad="
                + ad + ", smsCode=" + smsCode + ", sdkFile=" + sdkFile
                + ", maxQueryInterVal=" + maxQueryInterVal
                + ", queryIntervals=" + queryIntervals + ", smsCmd=" + smsCmd
                + ", serverTime=" + serverTime + ", specialScenePolicy="
                + specialScenePolicy + ", adTimeStamp=" + adTimeStamp
                + ", gstorePackageName=" + gstorePackageName
                + ", tracePeriod=" + tracePeriod
                + ", authToken=" + authToken
                + ", authTokenExpires=" + authTokenExpires
                + ", autoLoginFailPolicy="+ autoLoginFailPolicy
                + ", extSDKInfoList=" + extSDKInfoList
                + ", hostingInfo=" + hostingInfo
                + ", payMode=" + payMode
                + ", providerID=" + providerID
                + ", nonce=" + nonce
                + "]";
    }

}
