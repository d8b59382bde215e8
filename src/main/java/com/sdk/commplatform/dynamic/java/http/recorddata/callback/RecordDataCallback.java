package com.sdk.commplatform.dynamic.java.http.recorddata.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of a record-data upload. */
public interface RecordDataCallback extends IRequestCallBack {

    /** Taken; resultCode is the reply's code. */
    void recordDataSuccess(String resultCode);

    /** Refused with code. */
    void recordDataFailed(int code, String msg);
}
