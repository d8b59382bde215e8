/*
 * Holds Unicom payment request fields as strings taken from a JSON text. `parseJsParams` returns
 * null for null or empty input. Otherwise it creates an object and copies each listed key that the
 * JSON contains, leaving absent ones null. On a parse error the exception is only logged, and the
 * object is returned holding whatever was set before the failure. The getters and setters just
 * read and write the fields.
 */
package com.sdk.commplatform.dynamic.android.partner.unipay;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联通支付请求参数json
 */
public class UniPayParams {

    private static final String logTag = "UniPayParams";

    /**
     * All fields are text and stay null until a setter or the parser sets them.
     */
    private String appid;
    private String cpid;
    private String channel;
    private String gamename;
    private String vaccode;
    private String props;
    private String paymoney;
    private String orderid;

    /**
     * 解析;例:
     * {
     * "appid":"APP_ID_PLACEHOLDER",
     * "cpid":"",
     * "channel":"",
     * "gamename":"示例游戏",
     * "vaccode":"2303",
     * "props":"100000001",
     * "paymoney":"600",
     * "orderid":"1234567890"
     * }
     *
     * @return 解析结果，参数为空时返回null
     */
    public static UniPayParams parseJsParams(String params) {
        UniPayParams upp = null;
        // Both null and "" skip parsing, so either gives a null result.
        if (params != null && !"".equals(params)) {
            upp = new UniPayParams();
            JSONObject obj;
            try {
                obj = new JSONObject(params);
                // The `has` check keeps a missing key from throwing; `getString` returns a number
                // as text, so "paymoney":600 becomes "600".
                if (obj.has("appid")) {
                    upp.setAppid(obj.getString("appid"));
                }
                if (obj.has("cpid")) {
                    upp.setCpid(obj.getString("cpid"));
                }
                if (obj.has("channel")) {
                    upp.setChannel(obj.getString("channel"));
                }
                if (obj.has("gamename")) {
                    upp.setGamename(obj.getString("gamename"));
                }
                if (obj.has("vaccode")) {
                    upp.setVaccode(obj.getString("vaccode"));
                }
                if (obj.has("props")) {
                    upp.setProps(obj.getString("props"));
                }
                if (obj.has("paymoney")) {
                    upp.setPaymoney(obj.getString("paymoney"));
                }
                if (obj.has("orderid")) {
                    upp.setOrderid(obj.getString("orderid"));
                }
            } catch (JSONException e) {
                // The error is swallowed, so malformed JSON still yields a non-null object, with
                // every field null when the text itself fails to parse.
                Log.e(logTag, "e = " + e);
            }
        }
        return upp;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannel() {
        return channel;
    }

    public String getCpid() {
        return cpid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public String getProps() {
        return props;
    }

    public String getVaccode() {
        return vaccode;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public void setVaccode(String vaccode) {
        this.vaccode = vaccode;
    }
}
