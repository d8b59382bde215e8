/*
 * Adapts the Facebook SDK to PartnerSDK for login and logout, acting as both the SDK's initialize
 * callback and its login callback. facebookLogin stores the caller's callback, initializes the
 * SDK, registers a new CallbackManager and starts the login. The host must then pass activity
 * results to facebookOnActivityResult, which lets the SDK call onSuccess, onCancel or onError;
 * each of these sends one result map to the stored callback. Logout clears the current access
 * token, deferring that to onInitialized when the SDK is not yet initialized.
 */
package com.sdk.commplatform.dynamic.android.partner.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sdk.commplatform.dynamic.android.partner.PartnerSDK;
import com.sdk.commplatform.dynamic.android.partner.callback.PartnerSDKCallback;
import com.sdk.commplatform.dynamic.android.partner.constant.ParamKey;
import com.sdk.commplatform.dynamic.android.partner.constant.ResultKey;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FaceBookSDKProxy implements PartnerSDK, FacebookSdk.InitializeCallback, FacebookCallback<LoginResult> {
	private static final String logTag							= "FaceBookSDKProxy";
	/**
	 * Set by facebookLogout and cleared by facebookLogin, so onInitialized clears the token only
	 * after a logout request.
	 */
	private boolean logoutPending = false;
	private PartnerSDKCallback callback;
	private CallbackManager callbackManager;
	
	/**
	 * True exactly when the Facebook SDK class resolves by name; a ClassNotFoundException is
	 * logged and yields false.
	 */
	public boolean isFound() {
		boolean result = true;
		try {
			Class.forName("com.facebook.FacebookSdk");
		} catch (ClassNotFoundException e) {
			Logger.w(logTag, "isFound" + " ClassNotFoundException ", e);
			result = false;
		}
		return result;
	}

	@Override
	public void init(Map param, PartnerSDKCallback callback) {		
	}

	@Override
	public void directPay(Map param, PartnerSDKCallback callback) {
	}
	
	@Override
	public void facebookLogin(Map param, PartnerSDKCallback callback) {		
		this.callback = callback;
		logoutPending = false;
		Activity activity = (Activity) param.get(ParamKey.GAMESDK_ACTIVITY);
		FacebookSdk.sdkInitialize(activity, this);
		// A new CallbackManager on each login replaces any earlier one, so activity results reach
		// only the latest registration.
		callbackManager = CallbackManager.Factory.create();
		
		LoginManager.getInstance().registerCallback(callbackManager, this);
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
	}

	@Override
	public void facebookLogout(Map param) {
		Context context = (Context) param.get(ParamKey.GAMESDK_ACTIVITY);
		logoutPending = true;
		// If the SDK is not initialized yet, logoutPending makes onInitialized clear the token
		// once initialization finishes.
		if(FacebookSdk.isInitialized()){
			AccessToken.setCurrentAccessToken(null);
		}else{
			FacebookSdk.sdkInitialize(context, this);
		}
	}
	
	@Override
	public void facebookOnActivityResult(Map param) {
		// Both codes are unboxed from the map, so a missing entry throws NullPointerException.
		int requestCode = (Integer) param.get(ParamKey.REQUEST_CODE);
        int resultCode = (Integer) param.get(ParamKey.RESULT_CODE);
        Intent data = (Intent) param.get(ParamKey.FACEBOOK_DATA);
        if(callbackManager != null){
        	callbackManager.onActivityResult(requestCode, resultCode, data);
        }
	}

	public void onCancel() {
		Map<String, Object> resultMap = new HashMap<String, Object>(1);
		resultMap.put(ResultKey.RESULT_CODE_KEY, "000302");
		callback.onResult(resultMap);
	}

	public void onError(FacebookException exception) {
		Map<String, Object> resultMap = new HashMap<String, Object>(2);
		resultMap.put(ResultKey.RESULT_CODE_KEY, "000199");
		resultMap.put(ResultKey.FACEBOOK_EXCEPTION_MESSAGE_KEY, exception.getMessage());
		callback.onResult(resultMap);
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		// Result code "000000" is sent on success; the user id and token both come from the
		// result's access token.
		Map<String, Object> resultMap = new HashMap<String, Object>(3);
		resultMap.put(ResultKey.RESULT_CODE_KEY, "000000");
		resultMap.put(ResultKey.FACEBOOK_USERID_KEY, loginResult.getAccessToken().getUserId());
		resultMap.put(ResultKey.FACEBOOK_TOKEN_KEY, loginResult.getAccessToken().getToken());
		callback.onResult(resultMap);
	}

	@Override
	public void onInitialized() {
		Logger.d(logTag, "FacebookSdk onInitialized");
		if(logoutPending){
			AccessToken.setCurrentAccessToken(null);
		}
	}
}
