package com.sdk.commplatform.dynamic.java.http.recorddata;

import com.sdk.commplatform.dynamic.java.http.UploadReplyHandler;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

/** Maps the record upload reply; common codes go to the callback's own handler first. */
class RecordDataHttpAdapter$1 extends UploadReplyHandler<RecordDataCallback> {

    RecordDataHttpAdapter$1(RecordDataHttpAdapter adapter, RecordDataCallback callback) {
        super(callback);
    }

    public void onInterfaceSuccess(Object target) {
        callback.recordDataSuccess("0");
    }

    protected void failed(int code, String operDesc) {
        callback.recordDataFailed(code, operDesc);
    }
}
