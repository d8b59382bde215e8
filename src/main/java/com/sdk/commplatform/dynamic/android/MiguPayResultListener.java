/*
 * Receives the JSON result of a pay call made through an external interface and forwards it to
 * Commplatform.handleMiguResult, together with the pay state captured when the listener was built.
 * It reads two string fields, resultCode and miguObj, and passes them on unchanged. How those
 * values are judged is left to handleMiguResult.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.extsdk.ExtPaymentData;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is set once in the constructor, and every onResult call forwards this same captured
 * state.
 */
class MiguPayResultListener implements OnInvokeAPIListener {
    final Commplatform outer;
    final Context context;
    final CallbackListener callerListener;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;
    final CreatePayResultModel resultModel;
    final ExtPaymentData extPaymentData;
    final String thirdParamStr;

    MiguPayResultListener(Commplatform commplatform, Context context, CallbackListener callerListener, MiscCallbackListener.OnPayProcessListener payProcessListener, CreatePayResultModel resultModel, ExtPaymentData extPaymentData, String thirdParamStr) {
        this.outer = commplatform;
        this.context = context;
        this.callerListener = callerListener;
        this.payProcessListener = payProcessListener;
        this.resultModel = resultModel;
        this.extPaymentData = extPaymentData;
        this.thirdParamStr = thirdParamStr;
    }

    @Override
    public void onResult(int apiType, String providerId, String result) {
        // The apiType and providerId arguments are only logged and are not passed to
        // handleMiguResult.
        Logger.i("NdCommplatform", "ydmm pay facade invokeapi result:apiTye=" + apiType + ",providerId:" + providerId);
        try {
            // Input that is not valid JSON throws here; the catch then hands handleMiguResult
            // empty values, so the pay still ends as failed.
            JSONObject resultJson = new JSONObject(result);
            // Both values start empty, so a missing key is passed on as an empty string. That is
            // the same value the catch below uses, so handleMiguResult cannot tell a missing key
            // from unparseable input.
            String resultCode = "";
            String miguObj = "";
            if (resultJson != null) {
                if (resultJson.has("resultCode")) {
                    resultCode = resultJson.getString("resultCode");
                }
                if (resultJson.has("miguObj")) {
                    miguObj = resultJson.getString("miguObj");
                }
            }
            this.outer.handleMiguResult(this.context, this.callerListener, this.payProcessListener, this.resultModel, this.extPaymentData, this.thirdParamStr, resultCode, miguObj);
        } catch (JSONException e) {
            Logger.e("NdCommplatform", "MM pay | new JSONObject(rule), e = ", e);
            this.outer.handleMiguResult(this.context, this.callerListener, this.payProcessListener, this.resultModel, this.extPaymentData, this.thirdParamStr, "", "");
        }
    }
}
