/*
 * String keys for the parameter maps passed to PartnerSDK methods. FaceBookSDKProxy reads the
 * activity, request code, result code and intent under these keys.
 */
package com.sdk.commplatform.dynamic.android.partner.constant;

public interface ParamKey {
	String GAMESDK_ACTIVITY = "gamesdk_activity";
	String DIRECT_PAY_PARAMS = "direct_pay_params";
	String DIRECT_PAY_ORDERID = "direct_pay_orderid";
	String SOUTH_APP_ID = "south_app_id";
	String SOUTH_PROVIDER_ID = "south_provider_id";
	String SOUTH_APP_SECRET = "south_app_secret";
	String FACEBOOK_DATA = "facebook_data";
	String REQUEST_CODE = "request_code";
	String RESULT_CODE = "result_code";
}
