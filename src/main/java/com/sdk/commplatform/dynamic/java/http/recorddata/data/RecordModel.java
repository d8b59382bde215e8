package com.sdk.commplatform.dynamic.java.http.recorddata.data;

/** One stretch of time in the game, within one day (nextDay is the day boundary after it). */
public class RecordModel {
    public String beginTime;
    public String endTime;
    public String nextDay;

    public RecordModel() {
    }

    public RecordModel(String beginTime, String endTime, String nextDay) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.nextDay = nextDay;
    }

    @Override
    public String toString() {
        return "RecordModel [beginTime=" + beginTime + ", endTime=" + endTime + ", nextDay=" + nextDay + "]";
    }
}
