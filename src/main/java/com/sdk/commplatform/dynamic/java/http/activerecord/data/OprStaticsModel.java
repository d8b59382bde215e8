package com.sdk.commplatform.dynamic.java.http.activerecord.data;

/** Count and total delay of one operation with one result code. */
public class OprStaticsModel {
    public String oprID;
    public String resultCode;
    public int delay;
    public int count;
    public String updateTime;

    /** This record as a record element of the active-record upload. */
    public String toXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<record>");
        sb.append("<oprID>").append(oprID).append("</oprID>");
        sb.append("<resultCode>").append(resultCode).append("</resultCode>");
        sb.append("<delay>").append(delay).append("</delay>");
        sb.append("<count>").append(count).append("</count>");
        sb.append("<updateTime>").append(updateTime).append("</updateTime>");
        sb.append("</record>");
        return sb.toString();
    }
}
