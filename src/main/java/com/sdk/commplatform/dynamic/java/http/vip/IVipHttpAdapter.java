/*
 * Declares the VIP unsubscribe request, which takes an access token and a callback for the result.
 */
package com.sdk.commplatform.dynamic.java.http.vip;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

public interface IVipHttpAdapter {
    /**
     * 
     * 退订vip<br/>
     */
    public void unSubVip(String accessToken, IRequestCallBack callback);


}
