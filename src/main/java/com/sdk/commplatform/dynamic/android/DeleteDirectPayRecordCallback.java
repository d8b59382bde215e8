/*
 * Handles the reply to an upload of RecordModel2 rows. On success it deletes exactly the rows
 * carried in the request from the RecordDataTable2Adapter table, matched by each row's id.
 * Failure, cancel, timeout, HTTP, connection and interface errors do nothing, so those rows stay
 * in the table.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordData3ReqModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel2;

import java.util.List;

class DeleteDirectPayRecordCallback implements RecordDataCallback {

    final Commplatform owner;
    /**
     * The request that was uploaded; its recordList is the only source of the ids deleted on
     * success, so it must be the same object that was sent.
     */
    final RecordData3ReqModel request;

    DeleteDirectPayRecordCallback(Commplatform owner, RecordData3ReqModel request) {
        this.owner = owner;
        this.request = request;
    }

    /**
     * Deletes the uploaded rows by id, so rows stored after this request was built are kept.
     */
    public void recordDataSuccess(String resultCode) {
        //从数据库中删除已上传的记录
        for (RecordModel2 uploaded : (List<RecordModel2>) request.recordList) {
            RecordDataTable2Adapter.deleteById(Commplatform.appContext, uploaded.id);
        }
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
