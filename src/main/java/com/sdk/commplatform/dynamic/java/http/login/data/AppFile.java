/*
 * Holds one offered game version as public fields, one entry of CheckVersionResultModel.appFile.
 * size is kept as text while patchSize and mandatoryUpdate are ints, and every field is null or 0
 * until set.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

/** A game version offered for update. */
public class AppFile {
    public String versionCode;
    public String versionDesc;
    public String osVersion;
    public String size;
    public String developer;
    public int mandatoryUpdate;
    public String updateTime;
    public String appID;
    public String packageName;
    public String patchURL;
    public int patchSize;
    public String hash;
    public String url;

    /**
     * Prints all thirteen fields in declaration order.
     */
    @Override
    public String toString() {
        return "AppFile [versionCode=" + versionCode + ", versionDesc=" + versionDesc + ", osVersion="
                + osVersion + ", size=" + size + ", developer=" + developer + ", mandatoryUpdate="
                + mandatoryUpdate + ", updateTime=" + updateTime + ", appID=" + appID
                + ", packageName=" + packageName + ", patchURL=" + patchURL + ", patchSize="
                + patchSize + ", hash=" + hash + ", url=" + url + "]";
    }
}
