package com.sdk.commplatform.dynamic.java.http.recorddata.data;

/** One page operation record ("traceuser" or "directpay", kept in name). */
public class RecordModel2 {
    /** The row's _id when read from RecordDataTable2. */
    public String id;
    public String timeStramp;
    public String networkType;
    public String singleLength;
    public String webviewName;
    public String operationName;
    public String operationPeriod;
    public String operationResult;
    public String name;
}
