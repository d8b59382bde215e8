package com.sdk.commplatform.dynamic.java.http.activerecord;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;
import com.sdk.commplatform.dynamic.java.http.activerecord.data.OprStaticsModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.List;

/** Uploads the operation statistics (active records). */
public class ActiveRecordHttpAdapter extends AbstractHttpAdapter {
    private static final String TAG = "ActiveRecordHttpAdapter";

    public static final String ACTIVE_RECORD_ACTION = "/tpf/i/activeRecord.action";

    /** Posts records as one XML body; nothing is sent for an empty list. callback must be an ActiveRecordCallback. */
    public void sendActiveRecords(List<OprStaticsModel> records, IRequestCallBack callback) {
        if (records == null || records.isEmpty()) {
            return;
        }
        StringBuffer body = new StringBuffer();
        body.append("<activeRecordReq>");
        body.append("<appID>").append(
                SDKSharePreference.getInitAppID(Commplatform.getInstance().getContext())).append("</appID>");
        body.append("<recordList>");
        for (OprStaticsModel record : records) {
            body.append(record.toXML());
        }
        body.append("</recordList>");
        body.append("</activeRecordReq>");
        Logger.d(TAG, "sendActiveRecords count = " + records.size());
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), ACTIVE_RECORD_ACTION, null,
                body.toString().getBytes(), null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object target, String path, Map params, byte[] content,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + path);
        if (ACTIVE_RECORD_ACTION.equals(path)) {
            parseRespXml(target, content, new ActiveRecordHttpAdapter$1(this, (ActiveRecordCallback) callback));
        }
    }
}
