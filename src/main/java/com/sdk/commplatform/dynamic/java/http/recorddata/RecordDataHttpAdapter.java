package com.sdk.commplatform.dynamic.java.http.recorddata;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.data.XmlInterface;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Uploads usage records (the recordDataReq bodies of the RecordData*ReqModel classes). */
public class RecordDataHttpAdapter extends AbstractHttpAdapter {
    private static final String TAG = "RecordDataHttpAdapter";

    public static final String RECORD_DATA_ACTION = "/tpf/i/recordData.action";

    private static RecordDataHttpAdapter instance;

    public static synchronized RecordDataHttpAdapter getInstance() {
        if (instance == null) {
            instance = new RecordDataHttpAdapter();
        }
        return instance;
    }

    /** Posts body.toXML(); nothing is sent when it is null (no records). */
    public void sendRecordData(XmlInterface body, RecordDataCallback callback) {
        String xml = body.toXML();
        if (xml == null) {
            return;
        }
        Logger.d(TAG, "sendRecordData");
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), RECORD_DATA_ACTION, null, xml.getBytes(),
                null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object target, String path, Map params, byte[] content,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + path);
        if (RECORD_DATA_ACTION.equals(path)) {
            parseRespXml(target, content, new RecordDataHttpAdapter$1(this, (RecordDataCallback) callback));
        }
    }
}
