/*
 * Plain data holder for one channel's configuration: identifiers, app credentials, SDK version
 * strings, and provider and feature lists. Every field is a public string with no checks. toString
 * joins all fields into one bracketed line and prints null for any field that is unset.
 */
package com.sdk.commplatform.dynamic.java.http.config.data;

public class ChannelConfigModel
{
    public String channel;
    public String SubProjectID;
    public String AppId;
    public String AppKey;
    public String appType;
    public String shellType;
    public String CurrentSdkStaticVersion;
    public String MMSDKVersion;
    public String ProviderList;
    public String FeatureList;
    public String MMChannel;

    public String toString()
    {
        return "ChannelConfigModel [channel=" + channel + ", SubProjectID=" + SubProjectID + ", AppId=" + AppId
               + ", AppKey=" + AppKey + ", appType=" + appType + ", shellType=" + shellType
               + ", CurrentSdkStaticVersion=" + CurrentSdkStaticVersion + ", MMSDKVersion="
               + MMSDKVersion + ", ProviderList=" + ProviderList + ", FeatureList=" + FeatureList
               + ", MMChannel=" + MMChannel + "]";
    }
}
