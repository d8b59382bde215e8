/*
 * Sends payment requests to the portal HTTPS address and routes each response to a handler chosen
 * by action path. Each request method builds a form-style parameter string, or for directPay an
 * XML body, logs part of it, and calls the inherited sendRequest with this adapter, the action
 * path and the caller's callback. parseInterfaceRespXml receives an action name and response bytes
 * and matches the name against the action constants. It then casts the callback to the type that
 * action expects and wraps it in a handler for the inherited parseRespXml. A callback of the wrong
 * type for its action therefore fails with ClassCastException during parsing.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import android.text.TextUtils;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CreatePayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.QuerySkuDetailCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayHttpAdapter extends AbstractHttpAdapter implements IPayHttpAdapter {
	
    private static final String TAG = "PayHttpAdapter";
    
    /**
     * Action paths: routing in parseInterfaceRespXml compares with equals, so a path sent by a
     * request method must be the exact string it is matched against.
     */
    public static final String SKU_DETAIL_ACTION = "/tpf/i/querySkuList.action";
    public static final String BUY_GAME_COIN_ACTION = "/tpf/i/buyGameCoin.action";
    public static final String GET_GAME_COIN_BALABCE = "/tpf/i/getGameCoinBalance.action";
    public static final String UNI_PAY_EXT_ACTION="/tpf/i/directPay.action";  
    public static final String SEND_SMS_ACTION="/tpf/i/sendSmsVerifyCode.action";
    public static final String CREATE_ORDER = "/tpf/i/createPay.action";
    public static final String CONFIRM_PAY = "confirmPay";
    public static final String GET_ORDER = "/tpf/i/getOrder.action";
    public static final String UNI_PAY_ACTION="/tpf/i/pay.action";
    public static final String UNI_PAYASYN_ACTION="/tpf/i/payasyn.action";
    public static final String CONFIRM_PAY_SUCCESS = "confirmPaySuccess";
    public static final String CONFIRM_PAY_FAILED = "confirmPayFailed";


    /**
     * Parameters are appended without URL encoding. The auth token is fetched through
     * JniUtilsWrapper from the JNI database directory of the platform context on each call.
     */
    @Override
    public void checkPaySuccess(String orderID, String token, String appID,
            IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&orderID=").append(orderID);
        param.append("&appID=").append(appID);
        param.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools
                .getJniDbDir(Commplatform.getInstance().getContext())));
        // tokens stay out of the log
        Logger.d(TAG, "checkPaySuccess orderID = " + orderID + ", appID = " + appID);
        sendRequest(this,
                ServerUrl.getPortalONEHttpsAddr(),
                GET_ORDER,
                param.toString(),
                null,
                null,
                callback);

    }

    /**
     * A null model sends nothing, and the callback is not called from here. Otherwise the XML
     * travels as the request body with no parameter string, encoded by getBytes() in the platform
     * default charset.
     */
    @Override
    public void directPay(UnipayExtModel model, IRequestCallBack callback) {
        if (model != null) {
            String xml = model.toXML();
            Logger.d(TAG, "directPay in = " + xml);
            sendRequest(this,
                    ServerUrl.getPortalONEHttpsAddr(),
                    UNI_PAY_EXT_ACTION,
                    null,
                    xml.getBytes(),
                    null,
                    callback);
        }
    }

    /**
     * Unlike the other methods, appID is not a parameter here but is read from the init appID
     * stored in SDKSharePreference.
     */
    @Override
    public void getVirtualBalance(String token,
            IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools
                .getJniDbDir(Commplatform.getInstance().getContext())));
        String appID = SDKSharePreference
                .getInitAppID(Commplatform.getInstance().getContext());
        param.append("&appID=").append(appID);
        // tokens stay out of the log
        Logger.d(TAG, "getVirtualBalance appID = " + appID);
        sendRequest(this,
                ServerUrl.getPortalONEHttpsAddr(),
                GET_GAME_COIN_BALABCE,
                param.toString(),
                null,
                null,
                callback);
    }

    /**
     * country and timeStamp are sent as they are, without URL encoding; token is not sent.
     */
    @Override
    public void querySkuDetail(String appID, String token,
            String country, String timeStamp, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("appID=").append(appID);
        param.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools
                .getJniDbDir(Commplatform.getInstance().getContext())));
        param.append("&timeStamp=").append(timeStamp);
        param.append("&country=").append(country);
        // the auth token stays out of the log
        Logger.d(TAG, "querySkuDetail appID = " + appID + ", timeStamp = " + timeStamp + ", country = " + country);
        sendRequest(this,
                ServerUrl.getPortalONEHttpsAddr(),
                SKU_DETAIL_ACTION,
                param.toString(),
                null,
                null,
                callback);
    }

    /**
     * imsi is sent under the parameter name action. amount is appended through Double's string
     * form, so 10 goes out as 10.0 and 12.5 as 12.5. The whole string, msisdn included, is logged.
     */
    @Override
    public void sendSms(String imsi, String msisdn, double amount, IRequestCallBack callBack) {
        StringBuffer param = new StringBuffer();
        param.append("action=").append(imsi);
        param.append("&msisdn=").append(msisdn);
        param.append("&amount=").append(amount);
        Logger.d(TAG, "sendSms param = " + param.toString());
        sendRequest(this,
                ServerUrl.getPortalONEHttpsAddr(),
                SEND_SMS_ACTION,
                param.toString(),
                null,
                null,
                callBack);
    }

    /**
     * Mandatory fields go first, without encoding. Each optional text field is appended only when
     * TextUtils.isEmpty finds it neither null nor empty, and it is URL-encoded as UTF-8, so a
     * goodsName of a b&c is sent as a+b%26c. iccid and southAppID are also optional but are
     * appended unencoded.
     */
    public void createPayOrder(CreatePayModel model, IRequestCallBack callback){
        StringBuffer param = new StringBuffer();
        param.append("appID=").append(model.appID);
        param.append("&token=").append(model.token);        
        param.append("&secret=").append( model.secret);
        param.append("&orderID=").append(model.orderID);
        // UTF-8 is always supported, so the catch is not expected to run; if it did, the fields
        // appended before the failure would still be sent.
        try {
        	if (!TextUtils.isEmpty(model.goodsID)) {
        		param.append("&goodsID=").append(URLEncoder.encode(model.goodsID, "utf-8"));
        	}
        	if (!TextUtils.isEmpty(model.goodsName)) {
        		param.append("&goodsName=").append(URLEncoder.encode(model.goodsName, "utf-8"));
        	}
			// amount is appended as is, with no empty check or encoding.
			param.append("&amount=").append( model.amount);
			if (!TextUtils.isEmpty(model.desc)) {
				param.append("&desc=").append(URLEncoder.encode(model.desc, "utf-8"));
			}
			if (!TextUtils.isEmpty(model.currency)) {
				param.append("&currency=").append(URLEncoder.encode(model.currency, "utf-8"));
			}
			
			if (!TextUtils.isEmpty(model.note)) {
				param.append("&note=").append(URLEncoder.encode(model.note, "utf-8"));
			}
			if (!TextUtils.isEmpty(model.thirdAppID)) {
				param.append("&thirdAppID=").append(URLEncoder.encode(model.thirdAppID, "utf-8"));
			}
			if (!TextUtils.isEmpty(model.thirdAppName)) {
				param.append("&thirdAppName=").append(URLEncoder.encode(model.thirdAppName, "utf-8"));
			}
			if (!TextUtils.isEmpty(model.thirdAppPkgname)) {
				param.append("&thirdAppPkgname=").append(URLEncoder.encode(model.thirdAppPkgname, "utf-8"));
			}

			if (!TextUtils.isEmpty(model.notifyURL)) {
				param.append("&notifyURL=").append(URLEncoder.encode(model.notifyURL, "utf-8"));
			}
			// simMsisdn has no empty check. A null value makes URLEncoder.encode throw
			// NullPointerException, which the catch below does not handle, so no request is sent.
			param.append("&simMsisdn=").append(URLEncoder.encode(model.simMsisdn, "utf-8"));
            // simCardStatus and providerID are always sent, unencoded.
            param.append("&simCardStatus=").append(model.simCardStatus);
            param.append("&providerID=").append(model.providerID);
            if (!TextUtils.isEmpty(model.iccid)) {
                param.append("&iccid=").append(model.iccid);
            }

            if (!TextUtils.isEmpty(model.southAppID)) {
                param.append("&southAppID=").append(model.southAppID);
            }
        } catch (UnsupportedEncodingException e) {
        	Logger.e(TAG, "CreatePay | URLEncoder, UnsupportedEncodingException = ", e);
		}
        // token and secret stay out of the log
        Logger.d(TAG, "createPay orderID = " + model.orderID + ", appID = " + model.appID);
        // This is the only request here that passes the extra 60000 argument to sendRequest.
        sendRequest(this,
                ServerUrl.getPortalONEHttpsAddr(),
                CREATE_ORDER,
                param.toString(),
                null,
                null,
                60000,
                callback);
    }

    /**
     * Routes by exact action name; an action that matches no branch is dropped without calling the
     * callback. A null actionName throws NullPointerException on the first equals.
     */
    @Override
    protected void parseInterfaceRespXml(Object requestModel, String actionName,Map header, 
            byte[] respXml, IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + actionName);
        // Logs the full response body, decoded in the platform default charset.
        Logger.d(TAG, "parseInterfaceRespXml xmlBytes = " + new String(respXml));

        if (actionName.equals(GET_ORDER)) {
            parseCheckPaySuccessRespXml(requestModel, header, respXml,
                    (CheckPaySuccessCallback) callback);
        } else if (actionName.equals(GET_GAME_COIN_BALABCE)) {
            parseVirtualBalanceRespXml(requestModel, header, respXml,
                    (GetVirtualBalanceCallback) callback);
        } else if (actionName.equals (SKU_DETAIL_ACTION)) {
            parseQuerySkuDetailRespXml(requestModel, header, respXml,
                    (QuerySkuDetailCallback) callback);
        } else if (actionName.equals (UNI_PAY_EXT_ACTION)) {
            parseDirectPayRespXml(requestModel, header, respXml,
                    (DirectPayCallback) callback);
        } else if (actionName.equals (SEND_SMS_ACTION)) {
            parseSendSmsRespXml(requestModel, header, respXml,
                    (SendSmsCallback) callback);
        } else if (actionName.equals (CREATE_ORDER)) {
            parseCreatePayRespXml(requestModel, header, respXml,
                    (CreatePayCallback) callback);
        }
    }
    
    /**
     * Each of these wraps the typed callback in its handler and hands the request model and bytes
     * to the inherited parseRespXml.
     */
    private void parseQuerySkuDetailRespXml(Object requestModel,Map header, 
            byte[] xmlBytes,QuerySkuDetailCallback callback) {
        parseRespXml(requestModel, xmlBytes, new QuerySkuDetailHandler(callback));
    }

    private void parseVirtualBalanceRespXml(Object requestModel,Map header, byte[] xmlBytes,
            GetVirtualBalanceCallback callback) {
        // Balance responses are parsed by GetGameStatusHandler.
        parseRespXml(requestModel, xmlBytes, new GetGameStatusHandler(callback));
    }

    private void parseCheckPaySuccessRespXml(Object requestModel,Map header, byte[] xmlBytes,
            CheckPaySuccessCallback callback) {
        parseRespXml(requestModel, xmlBytes, new CheckPaySuccessHandler(callback));
    }
    
    private void parseDirectPayRespXml(Object requestModel, Map header, byte[] xmlBytes,
            DirectPayCallback callback){
        parseRespXml(requestModel, xmlBytes, new DirectPayHandler(callback));
    } 
        
    private void parseSendSmsRespXml(Object requestModel, Map head, byte[] xmlBytes,
            SendSmsCallback callback){
        parseRespXml(requestModel, xmlBytes, new SendSmsHandler(callback));        
    }
    private void parseCreatePayRespXml(Object requestModel,Map head, byte[] xmlBytes,
            CreatePayCallback callback) {
        parseRespXml(requestModel, xmlBytes, new CreatePayHandler(callback));
    }
}
