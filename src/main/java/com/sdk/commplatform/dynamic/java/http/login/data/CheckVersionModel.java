/*
 * Holds the three values of a version check and writes them out as the request body.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

/** Version check request, sent as an XML body. */
public class CheckVersionModel implements XmlInterface {
    public String appID;
    public String packageName;
    public String versionCode;

    @Override
    public String toXML() {
        // Values are appended as they stand, so a null field becomes the text null; for example,
        // appID "A1" gives <appID>A1</appID>.
        StringBuffer sb = new StringBuffer();
        sb.append("<checkVersionReq>");
        sb.append("<appID>").append(appID).append("</appID>");
        sb.append("<packageName>").append(packageName).append("</packageName>");
        sb.append("<versionCode>").append(versionCode).append("</versionCode>");
        sb.append("</checkVersionReq>");
        return sb.toString();
    }
}
