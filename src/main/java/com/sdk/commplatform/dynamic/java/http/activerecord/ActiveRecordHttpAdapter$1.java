package com.sdk.commplatform.dynamic.java.http.activerecord;

import com.sdk.commplatform.dynamic.java.http.UploadReplyHandler;
import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;

/** Maps the active-record upload reply; common codes go to the callback's own handler first. */
class ActiveRecordHttpAdapter$1 extends UploadReplyHandler<ActiveRecordCallback> {

    ActiveRecordHttpAdapter$1(ActiveRecordHttpAdapter adapter, ActiveRecordCallback callback) {
        super(callback);
    }

    public void onInterfaceSuccess(Object target) {
        callback.ActiveRecordSuccess("0");
    }

    protected void failed(int code, String operDesc) {
        callback.ActiveRecordFail(code, operDesc);
    }
}
