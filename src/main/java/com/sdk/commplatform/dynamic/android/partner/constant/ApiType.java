/*
 * Integer codes naming partner SDK operations, including an existence check.
 */
package com.sdk.commplatform.dynamic.android.partner.constant;

public interface ApiType {
	int INIT			= 1;
	int DIRECT_PAY		= 2;
	int IS_EXIST		= 3;
	int FACEBOOK_LOGIN	= 4;
	int FACEBOOK_LOGOUT	= 5;
	int FACEBOOK_ONACTIVITYRESULT	= 6;
}
