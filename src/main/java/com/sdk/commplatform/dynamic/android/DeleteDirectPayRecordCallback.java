package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

/**
 * Clears stored direct pay records only after a successful upload; every failure path keeps them.
 */
class DeleteDirectPayRecordCallback implements RecordDataCallback {

    final Commplatform owner;

    DeleteDirectPayRecordCallback(Commplatform owner) {
        this.owner = owner;
    }

    /**
     * Deletes by name, so every "directpay" row goes, including any stored after this request was
     * built.
     */
    public void recordDataSuccess(String resultCode) {
        //从数据库中删除已上传的记录
        RecordDataTable2Adapter.deleteByName(Commplatform.appContext, "directpay");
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

    public boolean onCommonInterfaceError(Object extra, int resultCode, String errMsg) {
        return false;
    }
}
