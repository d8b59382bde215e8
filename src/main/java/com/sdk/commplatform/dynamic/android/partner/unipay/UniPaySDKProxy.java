/*
 * Connects the platform's partner-SDK interface to the Unicom payment `Utils`. `init` and
 * `directPay` each initialise that SDK with the game activity; `init` reports "000000" at once.
 * `directPay` parses a JSON string and passes it to `payViaUnicom`, which reads the payment
 * fields, calls `Utils.pay`, and forwards the listener's result code to the callback as text. JSON
 * failures report "000100".
 */
package com.sdk.commplatform.dynamic.android.partner.unipay;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.partner.PartnerSDK;
import com.sdk.commplatform.dynamic.android.partner.callback.PartnerSDKCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.unicom.dcLoader.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联通支付SDK代理类
 */
public class UniPaySDKProxy implements PartnerSDK {
    private static final String logTag = "UniPaySDKProxy";
    /**
     * The "yyMMddHHmmss" pattern always formats to 12 characters, which the padding loop in
     * `directPay` relies on.
     */
    Format df = new SimpleDateFormat("yyMMddHHmmss");

    /**
     * Reads keys appid, cpid, channelid, gamename, vaccode, props, money and oriderid; any missing
     * key throws `JSONException`, which `directPay` turns into "000100".
     */
    private void payViaUnicom(final Activity act, JSONObject payParamsInfo,
                              String orderIdFromCM, final Map result, final PartnerSDKCallback callback)
            throws JSONException {
        String glName;
        // A present but empty gamename falls back to the app name from `PlatformTools`; a missing
        // gamename key throws before this choice.
        if (TextUtils.isEmpty(payParamsInfo.getString("gamename"))) {
            glName = PlatformTools.getAppName(act);
        } else {
            glName = payParamsInfo.getString("gamename");
        }

        Utils.getInstances().pay(act, payParamsInfo.getString("appid"),
                payParamsInfo.getString("cpid"),
                payParamsInfo.getString("channelid"),
                glName,
                payParamsInfo.getString("vaccode"),
                payParamsInfo.getString("props"),
                payParamsInfo.getString("money"),
                payParamsInfo.getString("oriderid"),
                new Utils.UnipayPayResultListener() {
                    @Override
                    public void PayResult(String chargePointId, int resultCode,
                                          String resultMsg) {
                        Logger.i(logTag, "PayResult:chargePointId="
                                + chargePointId + ",resultCode=" + resultCode
                                + ",resultMsg=" + resultMsg);
                        // The int code becomes decimal text, so 9 becomes "9", and it is put into
                        // the map created by `directPay`.
                        result.put("result_code_key", "" + resultCode);
                        callback.onResult(result);
                    }
                });
    }

    @Override
    public void directPay(Map params, PartnerSDKCallback callback) {
        Logger.i(logTag, "PartnerSDK directPay");
        Map result = new HashMap(1);
        Activity pAct = (Activity) params.get("gamesdk_activity");
        // The Unicom SDK is initialised again on every payment, with the same 0 argument that
        // `init` uses.
        Utils.getInstances().initSDK(pAct, 0);// 初始化支付sdk
        String timeStamp = df.format(new Date());
        StringBuffer sb = new StringBuffer(timeStamp);
        // The 12-character "yyMMddHHmmss" timestamp gets 36 - 12 = 24 zeros, giving a 36-character
        // string. The bound uses timeStamp, whose length does not change inside the loop.
        for (int i = 0; i < 36 - timeStamp.length(); i++) {
            sb.append('0');
        }
        // 取出payParameters参数并测试Json数据是否有效(格式是否正确)
        String param = (String) params.get("direct_pay_params");
        // Stays null when parsing throws, which leads to the "000100" branch.
        JSONObject json = null;
        try {
            json = new JSONObject(param);
        } catch (JSONException e) {
            Logger.e(logTag, "directPay JSONException!" + e);
        }
        if (json == null) {
            result.put("result_code_key", "000100");
            callback.onResult(result);
        } else {
            try {
                payViaUnicom(pAct, json, sb.toString(), result, callback);
            } catch (JSONException e) {
                Logger.e(logTag, "PartnerSDK doDirectPay Exception!", e);
                result.put("result_code_key", "000100");
                callback.onResult(result);
            }
        }
    }

    @Override
    public void facebookLogin(Map map, PartnerSDKCallback callback) {
    }

    @Override
    public void facebookLogout(Map map) {
    }

    @Override
    public void facebookOnActivityResult(Map map) {
    }

    @Override
    public void init(Map params, PartnerSDKCallback callback) {
        Logger.i(logTag, "PartnerSDK init");
        Activity initActivity = (Activity) params.get("gamesdk_activity");
        Utils.getInstances().initSDK(initActivity, 0);// 初始化支付sdk
        Map result = new HashMap(1);
        // Success is reported as soon as `initSDK` returns, without waiting for any signal from
        // the Unicom SDK.
        result.put("result_code_key", "000000");
        callback.onResult(result);
    }

    @Override
    public boolean isFound() {
        try {
            // Looks the Unicom class up by name; when it is absent the warning is logged and false
            // is returned.
            Class.forName("com.unicom.dcLoader.Utils");
            return true;
        } catch (ClassNotFoundException e) {
            Logger.w(logTag, "ClassNotFoundException!", e);
        }
        return false;
    }
}
