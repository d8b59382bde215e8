package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;

import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.android.utils.NetworkUtils;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel2;

/** Keeps operation records in RecordDataTable2 for the record uploads. */
public final class RecordDataUtil {
    private static final String TRACE_USER = "traceuser";
    private static final String DIRECT_PAY = "directpay";

    private RecordDataUtil() {
    }

    /**
     * Keeps a "traceuser" record of an operation (page, operation, time taken in ms, result)
     * while the user trace is on and not yet expired; otherwise does nothing.
     */
    public static void reportData(Context context, String webviewName, String operation,
            String period, String result) {
        if (context == null || !SDKSharePreference.getIsTrace(context)
                || System.currentTimeMillis() >= SDKSharePreference.getTraceExpires(context)) {
            return;
        }
        save(context, TRACE_USER, webviewName, operation, period, result);
    }

    /** Keeps a "directpay" record of a direct-pay confirm step. */
    public static void reportData2(Context context, String webviewName, String operation,
            String period, String result) {
        if (context != null) {
            save(context, DIRECT_PAY, webviewName, operation, period, result);
        }
    }

    /** Stamps the record with the time and network type and stores it under name. */
    private static void save(Context context, String name, String webviewName, String operation,
            String period, String result) {
        RecordModel2 record = new RecordModel2();
        record.timeStramp = String.valueOf(System.currentTimeMillis());
        record.networkType = NetworkUtils.getNetworkTypeName(context);
        record.singleLength = "";
        record.webviewName = webviewName;
        record.operationName = operation;
        record.operationPeriod = period;
        record.operationResult = result;
        record.name = name;
        RecordDataTable2Adapter.insert(context, record);
    }
}
