/*
 * Resolves a channel id to a partner SDK proxy, creating each proxy once by reflection from a
 * fixed class name and caching it in a static field for that channel. On the first request for a
 * channel, the proxy is instantiated and asked isFound. If that check fails or any exception is
 * thrown, the field is set to the NotFoundPartnerSDK sentinel, so later requests return null
 * without trying again. The method is synchronized, so two threads cannot both fill the same
 * field.
 */
package com.sdk.commplatform.dynamic.android.partner.factory;

import com.sdk.commplatform.dynamic.android.partner.NotFoundPartnerSDK;
import com.sdk.commplatform.dynamic.android.partner.PartnerSDK;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * 合作厂商SDK Factory ，根据channelid 获得对应的合作商SDK
 *
 */
public class PartnerSDKFactory {

    private static final String TAG = "PartnerSDKFactory";
    /**
     * Each cache field has three states: null means not yet tried, NotFoundPartnerSDK.instance
     * means tried and unavailable, and any other value is the usable proxy.
     */
    private static PartnerSDK uniPaySDK = null;
    private static PartnerSDK mmBillingSDK = null;
    private static PartnerSDK miguBillingSDK = null;
    private static PartnerSDK facebookSDK = null;

    /**
     * Unknown ids fall through to null, and so does a null id, because equals is called on the
     * literal.
     */
    public synchronized static PartnerSDK getSDKByProviderId(String channelId){// 根据channelid获取合作商的sdk
        Logger.d(TAG, "getSDKByProviderId providerId="+channelId);
        if("xwkj".equals(channelId)){
            if(uniPaySDK==null){
                try{
                    // Loading by name turns a missing proxy class into a caught
                    // ClassNotFoundException, which marks the channel unavailable.
                    uniPaySDK =(PartnerSDK)Class.forName
                            ("com.sdk.commplatform.dynamic.android.partner.unipay.UniPaySDKProxy").newInstance();
                    boolean isFound = uniPaySDK.isFound();
                    if(!isFound){
                        Logger.w(TAG, "unipaysdk is not found");
                        uniPaySDK = NotFoundPartnerSDK.instance;// sdk不存在则标记为未找到
                    }
                }catch (Exception e) {
                    uniPaySDK = NotFoundPartnerSDK.instance;
                    Logger.w(TAG, "uniPaySdk Exception",e);
                }
            }
            // The sentinel is compared by identity and mapped to null, so callers get the same
            // result for an unavailable SDK as for an unknown channel.
            if(uniPaySDK == NotFoundPartnerSDK.instance){
                return null;
            }
            return uniPaySDK;
        }
        if("ydmm".equals(channelId)){
            if(mmBillingSDK == null){
                try {
                    mmBillingSDK =(PartnerSDK) Class.forName
                            ("com.sdk.commplatform.dynamic.android.partner.mmbilling.MMBillingSDKProxy").newInstance();
                    boolean isFound = mmBillingSDK.isFound();
                    if(!isFound){
                        // Unlike the xwkj branch, a failed isFound is not logged here.
                        mmBillingSDK = NotFoundPartnerSDK.instance;// sdk不存在则标记为未找到
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "mmBillingSdk Exception",e);
                    mmBillingSDK = NotFoundPartnerSDK.instance;// sdk不存在则标记为未找到
                }
            }
            if(mmBillingSDK == NotFoundPartnerSDK.instance){
                return null;
            }
            return mmBillingSDK;
        }
        if("migu".equals(channelId)){
            if(miguBillingSDK == null){
                try {
                    miguBillingSDK =(PartnerSDK) Class.forName
                            ("com.sdk.commplatform.dynamic.android.partner.migubilling.MiguBillingSDKProxy").newInstance();
                    boolean isFound = miguBillingSDK.isFound();
                    if(!isFound){ // sdk不存在则标记为未找到
                        miguBillingSDK = NotFoundPartnerSDK.instance;
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "mgBillingSdk Exception",e);
                    miguBillingSDK = NotFoundPartnerSDK.instance;// sdk不存在则标记为未找到
                }
            }
            if(miguBillingSDK == NotFoundPartnerSDK.instance){
                return null;
            }
            return miguBillingSDK;
        }
        if("facebook".equals(channelId)){
            if(facebookSDK == null){
                try {
                    facebookSDK =(PartnerSDK) Class.forName
                            ("com.sdk.commplatform.dynamic.android.partner.facebook.FaceBookSDKProxy").newInstance();
                    boolean isFound = facebookSDK.isFound();
                    if(!isFound){ // sdk不存在则标记为未找到
                        facebookSDK = NotFoundPartnerSDK.instance;
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "facebookSDK Exception",e);
                    facebookSDK = NotFoundPartnerSDK.instance;// sdk不存在则标记为未找到
                }
            }
            if(facebookSDK == NotFoundPartnerSDK.instance){
                return null;
            }
            return facebookSDK;
        }
        // Any id other than the four literals above reaches this line.
        return null;
    }
}
