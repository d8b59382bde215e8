/*
 * One offered SDK version as public fields; size and update time are text, so no unit or format is
 * applied here.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

/** An SDK version offered for update; sdkUpdateType 1 means forced. */
public class SdkFile {
    public String sdkVersion;
    public int sdkUpdateType;
    public String sdkSize;
    public String sdkUpdateTime;
    public String sdkUrl;

    /**
     * Prints all five fields.
     */
    @Override
    public String toString() {
        return "SdkFile [sdkVersion=" + sdkVersion + ", sdkUpdateType=" + sdkUpdateType + ", sdkSize="
                + sdkSize + ", sdkUpdateTime=" + sdkUpdateTime + ", sdkUrl=" + sdkUrl + "]";
    }
}
