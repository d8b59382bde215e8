/*
 * Builds the directPayReq XML body by string concatenation. Only goodsName is escaped; other
 * fields go in as given, and a null field is written as the text null.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

import com.sdk.commplatform.dynamic.java.http.login.data.XmlInterface;

/** Direct pay request, sent as an XML body. */
public class UnipayExtModel implements XmlInterface {
    public String appID;
    public String token;
    public String orderID;
    public String goodsName;
    public String amount;
    public String msisdn;
    public String verifyCode;

    @Override
    public String toXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<directPayReq>");
        sb.append("<appID>").append(appID).append("</appID>");
        sb.append("<token>").append(token).append("</token>");
        sb.append("<orderID>").append(orderID).append("</orderID>");
        // The ampersand is replaced first so the entities added after it are not escaped again;
        // "A&B<1>" becomes "A&amp;B&lt;1&gt;".
        sb.append("<goodsName>").append(escape(goodsName)).append("</goodsName>");
        sb.append("<amount>").append(amount).append("</amount>");
        sb.append("<msisdn>").append(msisdn).append("</msisdn>");
        sb.append("<verifyCode>").append(verifyCode).append("</verifyCode>");
        sb.append("</directPayReq>");
        return sb.toString();
    }

    private static String escape(String s) {
        return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
