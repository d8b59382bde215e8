/*
 * A RecordDataCallback that ignores every outcome. Success, failure, cancel, timeout, HTTP and
 * connection errors all do nothing. A common interface error does nothing and returns false.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

class NoOpRecordDataCallback implements RecordDataCallback {

    final Commplatform owner;

    NoOpRecordDataCallback(Commplatform owner) {
        this.owner = owner;
    }

    public void recordDataSuccess(String resultCode) {
    }

    public void recordDataFailed(int errorCode, String msg) {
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
    public boolean onCommonInterfaceError(Object extra, int resultCode, String errMsg) {
        return false;
    }
}
