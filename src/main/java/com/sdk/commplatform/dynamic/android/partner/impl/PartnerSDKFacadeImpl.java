/*
 * Routes a call by API type to the partner SDK that the factory picks for a provider id. Each
 * SDK's Map result becomes a JSON string, delivered to OnInvokeAPIListener.onResult together with
 * the original apiType and providerId. A missing SDK yields resultCode 100001 and an unknown type
 * yields 100002. Init and direct pay forward result_code_key and an optional migu_result_obj,
 * while Facebook login builds its reply with JSONObject. The listener may be null in every path;
 * the logout and activity-result types never answer it.
 */
package com.sdk.commplatform.dynamic.android.partner.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.commplatform.dynamic.android.partner.PartnerSDK;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.android.partner.callback.PartnerSDKCallback;
import com.sdk.commplatform.dynamic.android.partner.constant.ApiType;
import com.sdk.commplatform.dynamic.android.partner.constant.PartnerSDKFacade;
import com.sdk.commplatform.dynamic.android.partner.factory.PartnerSDKFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合作商SDK接口 实现 单例模式
 */
public final class PartnerSDKFacadeImpl implements PartnerSDKFacade {

    private static final String TAG = "PartnerSDKFacadeImpl";
    /**
     * Holds the context passed to the first getInstance call only.
     */
    private static Context context;
    private static PartnerSDKFacade facadeInstance = null;

    private PartnerSDKFacadeImpl(){ // 避免被new
    }

    /**
     * Only the first call creates the instance and stores its context; later calls return that
     * instance and ignore their context argument.
     */
    public static synchronized PartnerSDKFacade getInstance(Context context){
        if(facadeInstance == null){
            facadeInstance = new PartnerSDKFacadeImpl();
            PartnerSDKFacadeImpl.context = context;
        }
        return facadeInstance;
    }

    /**
     * 根据providerId和api类型调用对应合作商的对外接口。
     */
    @Override
    public void invokeAPI(final int apiType, final String providerId,
                          Map params,
                          final OnInvokeAPIListener listener) {
        Log.i(TAG, "invokeAPI begin"
                + " apiType="+apiType
                + ",providerId="+providerId);
        // Null here covers both an unknown provider and an SDK whose isFound check failed.
        PartnerSDK partnerSDK =
                PartnerSDKFactory.getSDKByProviderId(providerId);
        if(partnerSDK==null){// sdk未找到
            Log.w(TAG, "invokeAPI partner sdk nount found");
            if(listener!=null){
                listener.onResult(apiType, providerId,
                        "{\"resultCode\":\"100001\"}");
            }
            return;
        }
        switch (apiType) {
            case ApiType.INIT:// 初始化
                partnerSDK.init(params,
                        new PartnerSDKCallback() {
                            @Override
                            public void onResult(Map resultParams) {
                                // Values are cast to String, and a missing result_code_key is
                                // written into the JSON as the text null.
                                String resultCode = (String) resultParams.get("result_code_key");
                                String miguResultObj = (String) resultParams.get("migu_result_obj");
                                if(listener!=null){
                                    // Without a migu object the reply is just resultCode.
                                    // Otherwise miguObj is added through JSONObject.quote, so a
                                    // value ab"c becomes "ab\"c" and the result stays valid JSON.
                                    if (TextUtils.isEmpty(miguResultObj)) {
                                        listener.onResult(apiType, providerId,
                                                "{\"resultCode\":\""+resultCode+"\"}");
                                    } else
                                        listener.onResult(apiType, providerId,
                                                "{\"resultCode\":\""+resultCode+"\",\"miguObj\":"+JSONObject.quote(miguResultObj)+"}");
                                }
                            }
                        });
                break;
            case ApiType.DIRECT_PAY:// 直接计费
                // The SDK may answer later, not before directPay returns; the Migu proxy answers a
                // started payment through its billing callback.
                partnerSDK.directPay(params,
                        new PartnerSDKCallback() {
                            @Override
                            public void onResult(Map resultParams) {
                                String resultCode = (String) resultParams.get("result_code_key");
                                // Builds the reply exactly as the INIT case does.
                                String miguResultObj = (String) resultParams.get("migu_result_obj");
                                if(listener!=null){
                                    if (TextUtils.isEmpty(miguResultObj)) {
                                        listener.onResult(apiType, providerId,
                                                "{\"resultCode\":\""+resultCode+"\"}");
                                    } else
                                        listener.onResult(apiType, providerId,
                                                "{\"resultCode\":\""+resultCode+"\",\"miguObj\":"+JSONObject.quote(miguResultObj)+"}");
                                }
                            }
                        });
                break;
            // Reports 000000 without calling the SDK; reaching this case already means the factory
            // found an available SDK for the provider.
            case ApiType.IS_EXIST:
                if (listener != null){
                    listener.onResult(apiType,providerId,"{\"resultCode\":\"000000\"}");
                }
                break;
            case ApiType.FACEBOOK_LOGIN:// facebook登录
                partnerSDK.facebookLogin(params, new PartnerSDKCallback() {
                    @Override
                    public void onResult(Map resultParams) {
                        if (listener != null){
                            // Success 000000 adds fbUserId and fbToken, and 000199 adds
                            // fbExceptionMessage; any other code yields only resultCode.
                            String resultCode = (String) resultParams.get("result_code_key");
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("resultCode",resultCode);
                                if("000000".equals(resultCode)){
                                    jb.put("fbUserId",resultParams.get("facebook_userid_key"));
                                    jb.put("fbToken",resultParams.get("facebook_token_key"));

                                }else if("000199".equals(resultCode)){
                                    jb.put("fbExceptionMessage",resultParams.get("facebook_exception_message_key"));
                                }
                            } catch (JSONException e) {
                                // On JSONException the listener still receives the keys that were
                                // put before the failure.
                                e.printStackTrace();
                            }
                            listener.onResult(apiType,providerId,jb.toString());
                        }
                    }
                });
                break;
            case ApiType.FACEBOOK_LOGOUT:// facebook登出
                // Logout and activity-result calls are forwarded without any listener reply.
                partnerSDK.facebookLogout(params);
                break;
            case ApiType.FACEBOOK_ONACTIVITYRESULT:// facebook onActivityResult
                partnerSDK.facebookOnActivityResult(params);
                break;
            default:
                if(listener!=null){
                    // 100002 marks an apiType this switch does not handle.
                    listener.onResult(apiType, providerId,
                            "{\"resultCode\":\"100002\"}");
                }
                break;
        }
        // Logged when dispatch returns, which can come before an asynchronous SDK result.
        Log.i(TAG, "invokeAPI end");
    }
}
