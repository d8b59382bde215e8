/*
 * Null-object PartnerSDK used when no partner library is available. It is a shared singleton whose
 * isFound reports false and whose other methods do nothing, so a passed callback is never invoked.
 */
package com.sdk.commplatform.dynamic.android.partner;

import com.sdk.commplatform.dynamic.android.partner.callback.PartnerSDKCallback;

import java.util.Map;

public final class NotFoundPartnerSDK implements PartnerSDK {
	public static NotFoundPartnerSDK instance = new NotFoundPartnerSDK();
	
	private NotFoundPartnerSDK(){}

	public boolean isFound() {
		return false;
	}

	public void init(Map param, PartnerSDKCallback callback) {
	}

	public void directPay(Map param, PartnerSDKCallback callback) {
	}

	public void facebookLogin(Map param, PartnerSDKCallback callback) {
		
	}

	public void facebookLogout(Map param) {
	}

	public void facebookOnActivityResult(Map param) {
		
	}
}
