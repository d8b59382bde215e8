/*
 * Common contract for partner SDK adapters. Callers can check isFound before use. Each operation
 * takes a parameter map keyed by ParamKey values and may report back through PartnerSDKCallback.
 */
package com.sdk.commplatform.dynamic.android.partner;

import com.sdk.commplatform.dynamic.android.partner.callback.PartnerSDKCallback;

import java.util.Map;

public interface PartnerSDK {
	boolean isFound();

	void init(final Map param, final PartnerSDKCallback callback);
	
	void directPay(final Map param, final PartnerSDKCallback callback);
	
	void facebookLogin(final Map param, final PartnerSDKCallback callback);
	
	void facebookLogout(final Map param);
	
	void facebookOnActivityResult(final Map param);

}
