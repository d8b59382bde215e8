/*
 * Handles the reply to an upload of RecordModelEx rows. On success it deletes each non-null row of
 * the request's recordList from the RecordDataExTableAdapter table by its id, so rows added after
 * the request was built are kept. Every failure, cancel, timeout or error callback does nothing,
 * so the uploaded rows remain stored.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.RecordDataExTableAdapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordDataExReqModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModelEx;

import java.util.List;

class DeleteRecordExCallback implements RecordDataCallback {

    final Commplatform owner;
    final RecordDataExReqModel request;

    DeleteRecordExCallback(Commplatform owner, RecordDataExReqModel request) {
        this.owner = owner;
        this.request = request;
    }

    public void recordDataSuccess(String resultCode) {
        // 从数据库中删除已上传的记录
        for (RecordModelEx tmpModel : (List<RecordModelEx>) request.recordList) {
            // Null entries in the list are skipped rather than passed to deleteById.
            if (tmpModel != null) {
                RecordDataExTableAdapter.deleteById(Commplatform.appContext, tmpModel.getId());
            }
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
