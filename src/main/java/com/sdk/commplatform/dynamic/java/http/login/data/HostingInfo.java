package com.sdk.commplatform.dynamic.java.http.login.data;

/** Where and as whom files are uploaded (from the init reply). */
public class HostingInfo {
    public String clientID;
    public String spId;
    public String spPassword;
    public String hostingUrl;

    /** Leaves the password out. */
    @Override
    public String toString() {
        return "HostingInfo [clientID=" + clientID + ", spId=" + spId + ", hostingUrl=" + hostingUrl + "]";
    }
}
