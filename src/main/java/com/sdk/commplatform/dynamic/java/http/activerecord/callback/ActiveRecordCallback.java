package com.sdk.commplatform.dynamic.java.http.activerecord.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of an active-record upload. */
public interface ActiveRecordCallback extends IRequestCallBack {

    /** Taken; resultCode is the reply's code. */
    void ActiveRecordSuccess(String resultCode);

    /** Refused with code. */
    void ActiveRecordFail(int code, String msg);
}
