/*
 * Builds a pay-result report (appID, secret, orderID and code as a form string) and sends it with
 * sendRequest to the plain HTTP portal address, while the user-manager and VIP requests use the
 * HTTPS one. Replies come back through parseInterfaceRespXml, which acts only on the rptPayResult
 * action. It hands the bytes to a RptPayResultReplyHandler, which reads the nonce and reports
 * success or failure to the RptPayResultCallback. So the callback given to rptPayResult must be a
 * RptPayResultCallback.
 */
package com.sdk.commplatform.dynamic.java.http.rptpayresult;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.callback.RptPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.data.RptPayResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * <接口上报处理类>
 */
public class RptPayResultHttpAdapter extends AbstractHttpAdapter implements IRptPayResultHttpAdapter {

    private static final String TAG = "RptPayResultHttpAdapter";

    private static final String RPT_PAY_RESULT_ACTION = "/tpf/i/rptPayResult.action";

    public static int ERROR_CODE_9997 = 9997;

    public static String REPORT_ERROR_CODE_901 = "901";

    /**
     * 
     * 上报错误码-1-支付取消按钮<br/>
     */
    public static String REPORT_ERROR_CODE_CANCEL = "-1";

    public static String REPORT_ERROR_CODE_001 = "001";

    public static String REPORT_ERROR_CODE_801 = "801";

    /**
     * 
     * 上报错误码999-默认<br/>
     */
    public static String REPORT_ERROR_CODE_DEFAULT = "999";

    @Override
    protected void parseInterfaceRespXml(Object entry, String actionName, Map map, byte[] xmlBytes,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + actionName);
        // Logs the whole reply body, decoded with the platform default charset.
        Logger.d(TAG, "parseInterfaceRespXml xmlBytes = " + new String(xmlBytes));
        // With the constant first, a null actionName gives false instead of throwing. Any other
        // action is ignored and no callback is called.
        if (RPT_PAY_RESULT_ACTION.equals(actionName)) {
            // The cast throws ClassCastException if the caller passed any other IRequestCallBack
            // type.
            parseRptPayResult(entry, map, xmlBytes, (RptPayResultCallback) callback);
        }

    }

    @Override
    public void rptPayResult(RptPayResultModel model, IRequestCallBack callback) {
        // Values are appended as they are, without encoding, and a null field appends "null". For
        // example, orderID 42 and code -1 end the string with "&orderID=42&code=-1".
        StringBuffer param = new StringBuffer();
        param.append("appID=").append(model.appID);
        param.append("&secret=").append(model.secret);
        param.append("&orderID=").append(model.orderID);
        param.append("&code=").append(model.code);
        // Only orderID and code are logged; the secret is left out.
        Logger.d(TAG, "rptPayResult orderID = " + model.orderID + " code = " + model.code);
        sendRequest(this, ServerUrl.getPortalONEHttpAddr(), RPT_PAY_RESULT_ACTION, param.toString(), null, null, 60000,
                callback);
    }

    private void parseRptPayResult(Object entry, Map map, byte[] xmlBytes, RptPayResultCallback callback) {
        // The adapter is passed to the handler, but its constructor does not keep it.
        parseRespXml(entry, xmlBytes, new RptPayResultReplyHandler(this, callback));
    }

    /**
     * Reads the nonce of a pay-result report reply. Every failure, common codes such as 9997
     * included, goes to rptPayResultFailed with the code, so that its resend can run.
     */
    static class RptPayResultReplyHandler extends ReplyHandler<RptPayResultCallback> {
        /**
         * Stays null if the reply has no nonce element, so a success can then report a null nonce.
         */
        String nonce;

        RptPayResultReplyHandler(RptPayResultHttpAdapter adapter, RptPayResultCallback callback) {
            super(callback, true);
        }

        public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
            // nextText reads the element's text and moves the parser to its end tag.
            if ("nonce".equals(name)) {
                nonce = parser.nextText();
            }
        }

        public void onInterfaceSuccess(Object target) {
            callback.rptPayResultSuccess(nonce);
        }

        protected void fail(int code) {
            // Passes whatever nonce was read before the error, which may be null.
            callback.rptPayResultFailed(nonce, code);
        }

        public void onParseXmlError() {
            // An unreadable reply gives no nonce, so null is reported.
            callback.rptPayResultFailed(null, RESULTCODE_PARSE_RESP_XML_ERROR);
        }
    }
}
