package com.sdk.commplatform.dynamic.android.service;

import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/** Deletes the uploaded trace records once the server took them; on failure they wait for the next round. */
class UserTraceService$2 implements RecordDataCallback {
    final UserTraceService service;

    UserTraceService$2(UserTraceService service) {
        this.service = service;
    }

    public void recordDataSuccess(String resultCode) {
        RecordDataTable2Adapter.deleteByName(service.that, "traceuser");
    }

    public void recordDataFailed(int code, String msg) {
        Logger.d(UserTraceService.TAG, "upload failed " + code);
    }

    public void onCanceled(Object target) {
    }

    public boolean onCommonInterfaceError(Object target, int code, String msg) {
        return false;
    }

    public void onConnectError(Object target, int code) {
    }

    public void onHttpError(Object target, int httpStatus) {
    }

    public void onRequestTimeout(Object target) {
    }
}
