/*
 * Keys for the result maps handed to PartnerSDKCallback. FaceBookSDKProxy fills the result code,
 * user id, token and error message entries.
 */
package com.sdk.commplatform.dynamic.android.partner.constant;

public interface ResultKey {
	String RESULT_CODE_KEY = "result_code_key";
	//Migu
	String MIGU_RESULT_OBJ = "migu_result_obj";
	
	//Facebook
	String FACEBOOK_USERID_KEY = "facebook_userid_key";
	String FACEBOOK_TOKEN_KEY = "facebook_token_key";
	String FACEBOOK_EXCEPTION_MESSAGE_KEY = "facebook_exception_message_key";
}
