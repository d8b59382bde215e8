package com.sdk.commplatform.dynamic.java.http;

/** The platform server's base addresses, set from the loaded config. */
public class ServerUrl {
    private static String portalONEAddr;
    private static String portalONEPort;
    private static String portalONEHttpsPort;

    public static void setPortalONEAddr(String addr) {
        portalONEAddr = addr;
    }

    public static void setPortalONEPort(String port) {
        portalONEPort = port;
    }

    public static void setPortalONEHttpsPort(String port) {
        portalONEHttpsPort = port;
    }

    /** "http://host:port", without a trailing "/". */
    public static String getPortalONEHttpAddr() {
        return "http://" + portalONEAddr + ":" + portalONEPort;
    }

    /** "https://host:httpsPort", without a trailing "/". */
    public static String getPortalONEHttpsAddr() {
        return "https://" + portalONEAddr + ":" + portalONEHttpsPort;
    }
}
