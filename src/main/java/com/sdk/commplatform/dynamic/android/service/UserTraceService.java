package com.sdk.commplatform.dynamic.android.service;

import android.content.Intent;
import android.os.IBinder;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.recorddata.RecordDataHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordData2ReqModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * User trace, hosted by ProxyServicePlusA: while tracing is on, uploads the "traceuser" records
 * now and then; once tracing was turned off or has expired, turns it off and stops.
 */
public class UserTraceService extends BaseService {
    static final String TAG = "UserTraceService";
    /** Time between two uploads. */
    static final long UPLOAD_PERIOD_MS = 60 * 1000L;
    private Timer timer;

    /** Starts the upload rounds, the first at once; a second start keeps the running ones. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand");
        if (timer == null) {
            timer = new Timer("usertrace", true);
            timer.schedule(new UploadTask(this), 0, UPLOAD_PERIOD_MS);
        }
        return START_NOT_STICKY;
    }

    /** One round: uploads the records kept so far, then stops if tracing is over. */
    void uploadRound() {
        ArrayList records = RecordDataTable2Adapter.queryRecordData2ByName(that, "traceuser");
        if (records != null) {
            RecordData2ReqModel request = new RecordData2ReqModel();
            request.recordList = records;
            request.userid = SDKSharePreference.getLoginAccount(that);
            request.IMEI = SDKSharePreference.getUuidImei(that);
            request.gameID = SDKSharePreference.getInitAppID(that);
            RecordDataHttpAdapter.getInstance().sendRecordData(request, new UploadCallback(this));
        }
        if (!SDKSharePreference.getIsTrace(that)
                || System.currentTimeMillis() >= SDKSharePreference.getTraceExpires(that)) {
            Logger.d(TAG, "trace over, stop");
            SDKSharePreference.setIsTrace(that, false);
            HttpHeadConfig.setX_hw_trace(HttpHeadConfig.TRACE_OFF);
            that.stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** One upload round of the user trace. */
    static class UploadTask extends TimerTask {
        final UserTraceService service;

        UploadTask(UserTraceService service) {
            this.service = service;
        }

        @Override
        public void run() {
            service.uploadRound();
        }
    }

    /** Deletes the uploaded trace records once the server took them; on failure they wait for the next round. */
    static class UploadCallback implements RecordDataCallback {
        final UserTraceService service;

        UploadCallback(UserTraceService service) {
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
}
