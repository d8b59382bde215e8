/*
 * Four text fields of one SMS command, each null until set; toString prints all four in order.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

/** An SMS command from the init reply. */
public class SmsCmdModel {
    public String type;
    public String cmd;
    public String receiver;
    public String transid;

    @Override
    public String toString() {
        return "SmsCmdModel [type=" + type + ", cmd=" + cmd + ", receiver=" + receiver + ", transid="
                + transid + "]";
    }
}
