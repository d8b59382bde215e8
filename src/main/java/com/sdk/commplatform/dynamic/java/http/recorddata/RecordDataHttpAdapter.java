/*
 * Uploads usage records as an XML body to one action through a lazily created shared instance.
 * RecordDataReplyHandler maps the reply: success reports the fixed code "0", and a failure's code
 * and message go on to RecordDataCallback.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.PortalHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.UploadReplyHandler;
import com.sdk.commplatform.dynamic.java.http.login.data.XmlInterface;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Uploads usage records (the recordDataReq bodies of the RecordData*ReqModel classes). */
public class RecordDataHttpAdapter extends PortalHttpAdapter {
    private static final String TAG = "RecordDataHttpAdapter";

    public static final String RECORD_DATA_ACTION = "/tpf/i/recordData.action";

    private static RecordDataHttpAdapter instance;

    /**
     * The method is synchronized so two threads calling it at once create only one instance.
     */
    public static synchronized RecordDataHttpAdapter getInstance() {
        if (instance == null) {
            instance = new RecordDataHttpAdapter();
        }
        return instance;
    }

    /** Posts body.toXML(); nothing is sent when it is null (no records). */
    public void sendRecordData(XmlInterface body, RecordDataCallback callback) {
        // body must not be null. A null from toXML means there is nothing to send, and the
        // callback is then never called.
        String xml = body.toXML();
        if (xml == null) {
            return;
        }
        Logger.d(TAG, "sendRecordData");
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        send(RECORD_DATA_ACTION, null, xml.getBytes(), callback);
    }

    @Override
    protected IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback) {
        // The cast throws ClassCastException if the callback is not a RecordDataCallback; any
        // other action gets null.
        return RECORD_DATA_ACTION.equals(action)
                ? new RecordDataReplyHandler(this, (RecordDataCallback) callback) : null;
    }

    /** Maps the record upload reply; common codes go to the callback's own handler first. */
    static class RecordDataReplyHandler extends UploadReplyHandler<RecordDataCallback> {

        RecordDataReplyHandler(RecordDataHttpAdapter adapter, RecordDataCallback callback) {
            super(callback);
        }

        public void onInterfaceSuccess(Object target) {
            // Always reports "0", not the reply's own code.
            callback.recordDataSuccess("0");
        }

        protected void failed(int code, String operDesc) {
            // Both the code and the server's message reach the caller.
            callback.recordDataFailed(code, operDesc);
        }
    }
}
