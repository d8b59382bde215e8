/*
 * Plain data holder for project-wide settings: project IDs, the portal address and ports, SDK
 * version strings, a test flag, channel data and tracking identifiers. Every field is a public
 * string that is never parsed or checked here, so ports and flags stay as text until a caller
 * converts them.
 */
package com.sdk.commplatform.dynamic.java.http.config.data;

public class ConfigModel
{
    public String ProjectID;
    public String PortalONEAddr;
    public String PortalONEPort;
    public String PortalONEHttpsPort;
    public String SdkVersion;
    public String SdkStaticVersion;
    public String TestFlag;
    public String GATrackId;
    public String GAAccount;
    public String SdkStaticVersionExt;
    public String channel;
    public String SubProjectID;
    public String sharePackageName;
    public String kochavaAppId;
    public String adjustAppToken;
    public String adjustIapEventId;


    /**
     * Fields are listed in declaration order. The last four use " = " with spaces while the rest
     * use "=", so the output is not uniformly key=value. A field that is unset prints as null.
     */
    public String toString()
    {
        return "ConfigModel [ " + "ProjectID=" + ProjectID + ", " +
               "PortalONEAddr=" + PortalONEAddr + ", " +
               "PortalONEPort=" + PortalONEPort + ", " +
               "PortalONEHttpsPort=" + PortalONEHttpsPort + ", " +
               "SdkVersion=" + SdkVersion + ", " +
               "SdkStaticVersion=" + SdkStaticVersion + ", " +
               "TestFlag=" + TestFlag + ", " +
               "GATrackId=" + GATrackId + ", " +
               "GAAccount=" + GAAccount + ", " +
               "SdkStaticVersionExt=" + SdkStaticVersionExt + ", " +
               "channel=" + channel + ", " +
               "SubProjectID=" + SubProjectID + ", " +
               "sharePackageName = " + sharePackageName + ", " +
               "kochavaAppId = " + kochavaAppId + ", " +
               "adjustAppToken = " + adjustAppToken + ", " +
               "adjustIapEventId = " + adjustIapEventId +
                 " ]";
    }
}
