/*
 * An ActiveRecordCallback that ignores every outcome. Success, failure, cancel, timeout, HTTP and
 * connection errors all do nothing. A common interface error does nothing and returns false.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;

class NoOpActiveRecordCallback implements ActiveRecordCallback {

    final Commplatform owner;

    NoOpActiveRecordCallback(Commplatform owner) {
        this.owner = owner;
    }

    public void ActiveRecordSuccess(String resultCode) {
    }

    public void ActiveRecordFail(int errorCode, String msg) {
    }

    public void onCanceled(Object extra) {
    }

    public void onHttpError(Object extra, int result) {
    }

    public void onRequestTimeout(Object extra) {
    }

    public void onConnectError(Object extra, int result) {
    }

    /**
     * Returns false without any other handling of the error.
     */
    public boolean onCommonInterfaceError(Object extra, int resultCode,
                                          String errMsg) {
        return false;
    }
}
