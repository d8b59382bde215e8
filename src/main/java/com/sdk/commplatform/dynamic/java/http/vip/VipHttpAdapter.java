/*
 * Sends a VIP unsubscribe request carrying the token to the HTTPS portal address. Its reply comes
 * back through parseInterfaceRespXml, which acts only on the unsubscribe action.
 * UnsubVipReplyHandler turns the result into one of three callbacks: success, repeat (code 2708
 * from an interface error) or plain failure. The callback given to unSubVip must be an
 * UnsubVipCallback, because the reply path casts to it.
 */
package com.sdk.commplatform.dynamic.java.http.vip;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.vip.callback.UnsubVipCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

import org.kxml2.io.KXmlParser;

public class VipHttpAdapter extends AbstractHttpAdapter implements IVipHttpAdapter {

    public static final String SUBSCRIBE_VIP_ACTION = "/tpf/i/subscribeVip.action";

    public static final String UNSUB_VIP_ACTION = "/tpf/i/unSubVip.action";
    private static final String TAG = "VipHttpAdapter";

    @Override
    protected void parseInterfaceRespXml(Object entry, String actionName, Map map, byte[] xmlBytes,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + actionName);
        Logger.d(TAG, "parseInterfaceRespXml xmlBytes = " + new String(xmlBytes));
        // The action name must be non-null. A reply to any other action, the subscribe action
        // included, gets no callback.
        if (actionName.equals(UNSUB_VIP_ACTION)) {
            parseUnSubVip(entry, map, xmlBytes, (UnsubVipCallback) callback);
        }
    }

    @Override
    public void unSubVip(String token, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        // The token is appended unencoded.
        param.append("token=").append(token);
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), UNSUB_VIP_ACTION, param.toString(), null, null, callback);
    }

    private void parseUnSubVip(Object entry, Map map, byte[] xmlBytes, UnsubVipCallback callback) {
        parseRespXml(entry, xmlBytes, new UnsubVipReplyHandler(this, callback));
    }

    /**
     * Reads no elements and keeps no state; the outcome comes only from which callback method the
     * parser invokes and the result code.
     */
    static class UnsubVipReplyHandler implements IParseRespXmlCallBack {

        final VipHttpAdapter adapter;
        final UnsubVipCallback callback;

        UnsubVipReplyHandler(VipHttpAdapter adapter, UnsubVipCallback callback) {
            this.adapter = adapter;
            this.callback = callback;
        }

        /**
         * Common errors always give a plain failure, even when resultCode is 2708, so only
         * onInterfaceError can report a repeat.
         */
        public boolean onCommonInterfaceError(Object entry, int resultCode, String description) {
            Logger.e("VipHttpAdapter", "parserUnSubVipResult | onCommonInterfaceError");
            callback.unsubVipFailed();
            return true;
        }

        public void onEndTag(KXmlParser parser, String name) {
        }

        public void onGetResultCode(int resultCode) {
        }

        public void onInterfaceError(Object entry, KXmlParser parser, int resultCode, String description) {
            Logger.e("VipHttpAdapter", "parserUnSubVipResult | onInterfaceError");
            // 2708 表示重复退订
            if (resultCode == 2708) {
                callback.unsubVipRepeat();
                return;
            } else {
                // Any other code, such as 2709, gives unsubVipFailed, and the code is not passed
                // on.
                callback.unsubVipFailed();
                return;
            }
        }

        public void onInterfaceSuccess(Object entry) {
            Logger.d("VipHttpAdapter", "parserUnSubVipResult | onInterfaceSuccess");
            callback.unsubVipSuccess();
        }

        public void onParseXmlError() {
            Logger.e("VipHttpAdapter", "parserUnSubVipResult | onParseXmlError");
            // A parse error looks the same to the callback as a server-side failure.
            callback.unsubVipFailed();
        }

        public void onStartTag(KXmlParser parser, String name) {
        }

    }
}
