/*
 * String identifiers for partner providers, one constant per provider.
 */
package com.sdk.commplatform.dynamic.android.partner.constant;

public interface ProviderId {
	String UNIPAY					= "xwkj";
	String FACEBOOK					= "facebook";
	String MGBILLING				= "migu";
	String MMBILLING				= "ydmm";

}
