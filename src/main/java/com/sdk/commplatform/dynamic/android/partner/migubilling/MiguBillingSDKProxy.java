/*
 * Adapts the Migu billing library's GameInterface to PartnerSDK. init calls initializeApp and
 * reports 000000 or 000100 at once. directPay parses a JSON string holding payCode and data, then
 * calls doBilling with this object as the IPayCallback. onResult relays the billing outcome to the
 * callback that directPay saved. 000100 marks a failure before billing starts, while a billing
 * outcome arrives as the library's int code turned into a string.
 */
package com.sdk.commplatform.dynamic.android.partner.migubilling;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.sdk.commplatform.dynamic.android.partner.PartnerSDK;
import com.sdk.commplatform.dynamic.android.partner.callback.PartnerSDKCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * migu 合作商sdk 实现
 */
public class MiguBillingSDKProxy
        implements PartnerSDK,
        GameInterface.IPayCallback {

    private static final String TAG = "MiguBillingSDKProxy";
    /**
     * Written by directPay and read by onResult, so a second directPay before the first finishes
     * replaces the callback the first result will reach.
     */
    private PartnerSDKCallback callback ;


    @Override
    public void init(Map params,
                     PartnerSDKCallback callback) {
        Logger.d(TAG, "MiguBillingSDKProxy.INIT");
        Activity activity = (Activity) params
                .get("gamesdk_activity");
        Map newParams = new HashMap(1);
        try {
            // Any exception from initialization is reported as 000100 instead of being thrown.
            GameInterface.initializeApp(activity);
            newParams.put("result_code_key",
                    "000000");
            callback.onResult(newParams);
        } catch (Exception e) {
            newParams.put("result_code_key",
                    "000100");
            callback.onResult(newParams);
            Logger.w(TAG, "Catch MiguBillingSDKProxy.INIT Exception! ", e);
            e.printStackTrace();
        }
    }

    /**
     * 内部实现,direct pay 直接计费接口
     */
    @Override
    public void directPay(Map params,PartnerSDKCallback callback) {
        Logger.d(TAG, "MiguBillingSDKProxy.directPay");
        // Saved before any early return, so the billing callback can reach it.
        this.callback = callback;
        Map newParams = new HashMap(1);
        Activity activity = (Activity) params
                .get("gamesdk_activity");
        String directPayParams = (String) params
                .get("direct_pay_params");
        JSONObject paramsJSON = null;
        try {
            // A malformed direct_pay_params string reports 000100 and stops before any billing
            // call.
            paramsJSON = new JSONObject(directPayParams);
        } catch (JSONException e) {
            newParams.put("result_code_key",
                    "000100");
            callback.onResult(newParams);
            Logger.w(TAG, "Catch MiguBillingSDKProxy.directPay JSONException = ", e);
            return;
        }
        if(paramsJSON==null){
            newParams.put("result_code_key",
                    "000100");
            callback.onResult(newParams);
            return;
        }
        try {
            // getString throws JSONException when payCode or data is missing, and the catch below
            // turns that into 000100.
            Logger.d(TAG,"payCode = " + paramsJSON.getString("payCode") + " data = " + paramsJSON.getString("data"));
            GameInterface.doBilling(activity, true, true,
                    paramsJSON.getString("payCode"),
                    paramsJSON.getString("data"), this);
        } catch (Exception e) {
            newParams.put("result_code_key",
                    "000100");
            callback.onResult(newParams);
            Logger.w(TAG, "Catch MiguBillingSDKProxy.directPay Exception! ", e);
        }
    }

    @Override
    public boolean isFound() {
        boolean isFound ;
        try {
            // Checks only that the billing class can be loaded; the factory calls this right after
            // creating the proxy.
            Class.forName("cn.cmgame.billing.api.GameInterface");
            isFound = true;
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, "isFound ClassNotFoundException ", e);
            isFound = false;
        }
        return isFound;
    }

    /**
     * 本方法为IPayCallback 接口的 实现. 回调处理支付状态
     */
    public void onResult(int resultCode, String billingIndex, Object resultObj) {
        Logger.d(TAG, "onResult finish, status code=" + resultCode + ",billingIndex=" + billingIndex);
        Map newParams = new HashMap(1);
        newParams.put("result_code_key",
                String.valueOf(resultCode));
        if (resultObj != null)
            newParams.put("migu_result_obj",
                    resultObj.toString());
        this.callback.onResult(newParams);
    }

    /**
     * Does nothing, so a Facebook login sent to this provider never answers its callback and the
     * facade's listener gets no reply.
     */
    @Override
    public void facebookLogin(Map params, PartnerSDKCallback callback) {

    }

    @Override
    public void facebookLogout(Map params) {

    }

    @Override
    public void facebookOnActivityResult(Map params) {

    }
}
