package com.sdk.commplatform.dynamic.java.http.pkg;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.PortalHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetMyGiftCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Bundle (package) lists and the player's gift list. */
public class PkgHttpAdapter extends PortalHttpAdapter {
    private static final String TAG = "PkgHttpAdapter";

    public static final String QUERY_BUNDLE_ACTION = "/tpf/i/queryBundle.action";
    public static final String GET_SUB_BUNDLE_ACTION = "/tpf/i/getSubBundle.action";
    public static final String GET_MY_GIFT_ACTION = "/tpf/i/getSubGiftList.action";

    /** The bundles on offer for appID; callback must be a GetPkgInfoCallback. */
    public void queryBundle(String token, String appID, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&appID=").append(appID);
        Logger.d(TAG, "queryBundle appID = " + appID);
        send(QUERY_BUNDLE_ACTION, param.toString(), null, callback);
    }

    /** The bundles the player subscribed (first 100); callback must be a GetPkgListCallback. */
    public void getSubBundle(String token, IRequestCallBack callback) {
        send(GET_SUB_BUNDLE_ACTION, firstPage(token), null, callback);
    }

    /** The gifts the player took (first 100); callback must be a GetMyGiftCallback. */
    public void getMyGift(String token, IRequestCallBack callback) {
        send(GET_MY_GIFT_ACTION, firstPage(token), null, callback);
    }

    private static String firstPage(String token) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&pageNo=").append(1);
        param.append("&pageSize=").append(100);
        return param.toString();
    }

    @Override
    protected IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback) {
        if (QUERY_BUNDLE_ACTION.equals(action) || GET_SUB_BUNDLE_ACTION.equals(action)) {
            return new PkgHttpAdapter$1(this, callback);
        } else if (GET_MY_GIFT_ACTION.equals(action)) {
            return new PkgHttpAdapter$2(this, (GetMyGiftCallback) callback);
        }
        return null;
    }
}
