/*
 * Receives the JSON result of an external pay call and forwards its resultCode to
 * Commplatform.handleWoResult, along with the context, listeners, server result, payment data and
 * third-party string stored at construction. How the code is judged is left to handleWoResult.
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
class WoPayResultListener implements OnInvokeAPIListener {
    final Commplatform outer;
    final Context context;
    final CallbackListener callerListener;
    final MiscCallbackListener.OnPayProcessListener payProcessListener;
    final CreatePayResultModel resultModel;
    final ExtPaymentData extPaymentData;
    final String thirdParamStr;

    WoPayResultListener(Commplatform commplatform, Context context, CallbackListener callerListener, MiscCallbackListener.OnPayProcessListener payProcessListener, CreatePayResultModel resultModel, ExtPaymentData extPaymentData, String thirdParamStr) {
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
        // handleWoResult.
        Logger.i("NdCommplatform", "uni pay facade invokeapi result:apiTye=" + apiType + ",providerId:" + providerId);
        try {
            String resultCode;
            // Input that is not valid JSON throws here; the catch then hands handleWoResult
            // an empty resultCode, so the pay still ends as failed.
            JSONObject resultJson = new JSONObject(result);
            // An object without resultCode yields an empty code. That is the same value the catch
            // passes, so handleWoResult sees a missing code and malformed input alike.
            if ((resultJson != null) && (resultJson.has("resultCode"))) {
                resultCode = resultJson.getString("resultCode");
            } else {
                resultCode = "";
            }
            this.outer.handleWoResult(this.context, this.callerListener, this.payProcessListener, this.resultModel, this.extPaymentData, this.thirdParamStr, resultCode);
        } catch (JSONException e) {
            Logger.e("NdCommplatform", "WO pay | new JSONObject(rule), e = ", e);
            this.outer.handleWoResult(this.context, this.callerListener, this.payProcessListener, this.resultModel, this.extPaymentData, this.thirdParamStr, "");
        }
    }
}
