/*
 * Builds one XML body from the operation statistics records and posts it to the portal through
 * PortalHttpAdapter.send. When the reply comes back, newHandler supplies an
 * ActiveRecordReplyHandler for this action. That handler maps result code 0 to ActiveRecordSuccess
 * and error codes, with the reply's operDesc, to ActiveRecordFail.
 */
package com.sdk.commplatform.dynamic.java.http.activerecord;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.PortalHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.UploadReplyHandler;
import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;
import com.sdk.commplatform.dynamic.java.http.activerecord.data.OprStaticsModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.List;

/** Uploads the operation statistics (active records). */
public class ActiveRecordHttpAdapter extends PortalHttpAdapter {
    private static final String TAG = "ActiveRecordHttpAdapter";

    public static final String ACTIVE_RECORD_ACTION = "/tpf/i/activeRecord.action";

    /** Posts records as one XML body; nothing is sent for an empty list. callback must be an ActiveRecordCallback. */
    public void sendActiveRecords(List<OprStaticsModel> records, IRequestCallBack callback) {
        // The callback hears nothing in this case, since no request is made.
        if (records == null || records.isEmpty()) {
            return;
        }
        StringBuffer body = new StringBuffer();
        body.append("<activeRecordReq>");
        // The appID is read from the stored init settings on every send.
        body.append("<appID>").append(
                SDKSharePreference.getInitAppID(Commplatform.getInstance().getContext())).append("</appID>");
        body.append("<recordList>");
        for (OprStaticsModel record : records) {
            // Each record's own XML fragment is appended directly inside recordList, one after
            // another.
            body.append(record.toXML());
        }
        body.append("</recordList>");
        body.append("</activeRecordReq>");
        Logger.d(TAG, "sendActiveRecords count = " + records.size());
        // The form is null, so only the XML body is sent.
        send(ACTIVE_RECORD_ACTION, null, body.toString().getBytes(), callback);
    }

    @Override
    protected IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback) {
        // Other actions get null, so parseInterfaceRespXml skips reading their reply. The cast
        // throws ClassCastException when the callback is not an ActiveRecordCallback.
        return ACTIVE_RECORD_ACTION.equals(action)
                ? new ActiveRecordReplyHandler(this, (ActiveRecordCallback) callback) : null;
    }

    /** Maps the active-record upload reply; common codes go to the callback's own handler first. */
    static class ActiveRecordReplyHandler extends UploadReplyHandler<ActiveRecordCallback> {

        /**
         * The adapter argument is not kept.
         */
        ActiveRecordReplyHandler(ActiveRecordHttpAdapter adapter, ActiveRecordCallback callback) {
            super(callback);
        }

        public void onInterfaceSuccess(Object target) {
            // Success always reports the text "0" rather than anything read from the reply.
            callback.ActiveRecordSuccess("0");
        }

        protected void failed(int code, String operDesc) {
            callback.ActiveRecordFail(code, operDesc);
        }
    }
}
