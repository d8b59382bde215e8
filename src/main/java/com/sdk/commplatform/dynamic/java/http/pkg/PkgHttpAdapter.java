package com.sdk.commplatform.dynamic.java.http.pkg;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetMyGiftCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Bundle (package) lists and the player's gift list. */
public class PkgHttpAdapter extends AbstractHttpAdapter {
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
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), QUERY_BUNDLE_ACTION, param.toString(),
                null, null, callback);
    }

    /** The bundles the player subscribed (first 100); callback must be a GetPkgListCallback. */
    public void getSubBundle(String token, IRequestCallBack callback) {
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), GET_SUB_BUNDLE_ACTION, firstPage(token),
                null, null, callback);
    }

    /** The gifts the player took (first 100); callback must be a GetMyGiftCallback. */
    public void getMyGift(String token, IRequestCallBack callback) {
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), GET_MY_GIFT_ACTION, firstPage(token),
                null, null, callback);
    }

    private static String firstPage(String token) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&pageNo=").append(1);
        param.append("&pageSize=").append(100);
        return param.toString();
    }

    @Override
    protected void parseInterfaceRespXml(Object target, String path, Map params, byte[] content,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + path);
        if (QUERY_BUNDLE_ACTION.equals(path) || GET_SUB_BUNDLE_ACTION.equals(path)) {
            parseRespXml(target, content, new PkgHttpAdapter$1(this, callback));
        } else if (GET_MY_GIFT_ACTION.equals(path)) {
            parseRespXml(target, content, new PkgHttpAdapter$2(this, (GetMyGiftCallback) callback));
        }
    }
}
