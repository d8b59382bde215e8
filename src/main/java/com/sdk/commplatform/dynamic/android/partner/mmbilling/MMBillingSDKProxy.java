/*
 * Connects the platform's partner-SDK interface to the MM purchase SDK. `init` reads the app id,
 * secret and provider id from the params map and registers them on the `Purchase` singleton,
 * adding `SDKChannelConfig.MMChannel` when it is set. It then starts the SDK's init with this
 * object as listener. `directPay` parses a JSON string for pay code, count and data and submits an
 * order. The SDK answers later through the `OnPurchaseListener` methods, which reach the callbacks
 * saved in the two fields, so `init` must run before `onInitFinish` and `directPay` before
 * `onBillingFinish`. Local failures report "000100" under result_code_key.
 */
package com.sdk.commplatform.dynamic.android.partner.mmbilling;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.database.RecordDataExUtils;
import com.sdk.commplatform.dynamic.android.partner.PartnerSDK;
import com.sdk.commplatform.dynamic.android.partner.callback.PartnerSDKCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MM计费SDK的代理类
 */
public class MMBillingSDKProxy implements PartnerSDK, OnPurchaseListener {
    private static final String logTag  = "MMBillingSDKProxy";
    // 初始化回调
    private PartnerSDKCallback initCallback;
    // 支付回调接口
    private PartnerSDKCallback payCallback;

    @Override
    public void directPay(Map params, PartnerSDKCallback callback) {
        Logger.d(logTag, "MMBillingSDKProxy.directPay");
        // The billing outcome arrives later in `onBillingFinish`, not from this call, so the
        // callback is kept; each new `directPay` replaces it.
        this.payCallback = callback;
        Map result = new HashMap(1);
        // 获取游戏上下文
        Activity payAct = (Activity) params.get("gamesdk_activity");
        String param = (String) params.get("direct_pay_params");
        // 获取商户的订单号
        String mOrderId = (String) params.get("direct_pay_orderid");
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(param);
        } catch (JSONException e) {
            result.put("result_code_key", "000100");
            callback.onResult(result);
            Logger.e(logTag, "directPay JSONException!", e);
        }
        if (jsonParam == null) {
            result.put("result_code_key", "000100");
            callback.onResult(result);
        } else {
            try {
                // `getString` and `getInt` throw `JSONException` when a key is missing or cannot
                // be converted; the catch below maps that, and any exception from `order`, to
                // "000100".
                String payCode = jsonParam.getString("payCode");
                int orderCount = jsonParam.getInt("orderCount");
                String data = jsonParam.getString("data");
                Logger.d(logTag, "payCode = " + payCode
                        + " orderCount = " + orderCount + " data = " + data);
                boolean prePopup = false;
                // 调用商品购买接口，订单提交
                int orderRet = Purchase.getInstance().order(payAct, payCode, orderCount, data, prePopup, this);
                // The value returned by `order` is only recorded as text next to the merchant
                // order id; the callback is not told here and waits for `onBillingFinish`.
                RecordDataExUtils.recordNumber6(payAct, String.valueOf(orderRet), mOrderId);
            } catch (Exception e) {
                Logger.w(logTag, "MMBillingSDKProxy.directPay Exception! ", e);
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
        Logger.d(logTag, "MMBillingSDKProxy.INIT");
        // Saved for `onInitFinish`, which delivers the SDK's own init status code.
        this.initCallback = callback;
        Map result = new HashMap(1);
        String appid = null;
        String appkey = null;
        String programid = null;

        // Each value is read only when present and taken through `toString`, so a non-string entry
        // is accepted as its text form.
        if (params.get("south_app_id") != null) {
            appid = params.get("south_app_id").toString();
        }
        if (params.get("south_app_secret") != null) {
            appkey = params.get("south_app_secret").toString();
        }
        if (params.get("south_provider_id") != null) {
            programid = params.get("south_provider_id").toString();
        }
        // Only the app id and secret are required here; the provider id may still be null and is
        // passed to `setAppInfo` as is.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            Logger.e(logTag, "appid or appkey or programid is null");
            result.put("result_code_key", "000100");
            callback.onResult(result);
            return;
        }
        Purchase purchase = Purchase.getInstance();
        try {
            Logger.d(logTag, "mmchannel : " + SDKChannelConfig.MMChannel);
            // A null or empty channel selects the three-argument `setAppInfo`; otherwise the
            // channel goes in as the second argument.
            if (TextUtils.isEmpty(SDKChannelConfig.MMChannel)) {
                purchase.setAppInfo(programid, appid, appkey);
            } else {
                purchase.setAppInfo(programid, SDKChannelConfig.MMChannel, appid, appkey);
            }
        } catch (Exception e) {
            Logger.w(logTag, "MMBillingSDKProxy.setAppInfo Exception = " + e);
            result.put("result_code_key", "000100");
            callback.onResult(result);
        }

        // 获取Context类型的游戏上下文参数
        Activity initAct = (Activity) params.get("gamesdk_activity");
        // When `init` returns normally nothing is reported here; success or failure comes through
        // `onInitFinish`, and only a thrown exception reports "000100" directly.
        try {
            // 初始化计费代码
            purchase.init(initAct, this);
        } catch (Exception e) {
            Logger.w(logTag, "MMBillingSDKProxy.init Exception! ", e);
            result.put("result_code_key", "000100");
            callback.onResult(result);
        }
    }

    @Override
    public boolean isFound() {
        try {
            // Looking the class up by name tells whether the MM SDK is present at run time; a
            // missing class yields false instead of an error.
            Class.forName("mm.purchasesdk.Purchase");
            return true;
        } catch (ClassNotFoundException e) {
            Logger.w(logTag, "isFound ClassNotFoundException " + e);
            return false;
        }
    }

    //以下是OnPurchaseListener接口的实现方法
    public void onBeforeDownload() {
    }

    /**
     * The download and apply stages are ignored; only init and billing results reach a callback.
     */
    public void onAfterDownload() {
    }

    public void onBeforeApply() {
    }

    public void onAfterApply() {
    }

    public void onBillingFinish(String code, HashMap resultInfo) {
        Logger.d(logTag, "billing finish, status code = " + code);
        // 将计费状态码返回给支付回调
        Map result = new HashMap(1);
        // The MM status code string is passed through unchanged. resultInfo is not forwarded.
        result.put("result_code_key", code);
        // Uses the callback stored by the latest `directPay`.
        payCallback.onResult(result);
    }

    @Override
    public void onInitFinish(String code) {
        Logger.d(logTag, "Init finish, status code = " + code);
        Map result = new HashMap(1);
        // `String.valueOf` turns a null code into the text "null" rather than a null value.
        result.put("result_code_key", String.valueOf(code));
        initCallback.onResult(result);
    }

    /**
     * Query and unsubscribe results are not forwarded anywhere.
     */
    @Override
    public void onQueryFinish(String code, HashMap resultInfo) {
    }

    @Override
    public void onUnsubscribeFinish(String code) {
    }
}
