/*
 * On each tick, writes the span during which the app's package has been on top into local records
 * that are split at day boundaries. The first tick only opens a segment at the current time. A
 * later tick with another package on top restarts the segment at the current time and writes
 * nothing. A tick with the app on top writes the span from the segment start to now and then moves
 * the segment start forward. When Commplatform.activityManager is null, later ticks do nothing.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.ActivityManager;

import com.sdk.commplatform.dynamic.android.database.RecordDataTableAdapter;
import com.sdk.commplatform.dynamic.android.utils.TimeTools;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.Date;
import java.util.List;
import java.util.TimerTask;

/**
 * Timer task that records foreground time as day-bounded rows. beginTime holds the start of the
 * open segment and nextDayOfBeginTime holds the next-day boundary of that start.
 */
class RecordDataTimerTask extends TimerTask {

    final Commplatform owner;

    RecordDataTimerTask(Commplatform owner) {
        this.owner = owner;
    }

    public void run() {
        Logger.d("NdCommplatform", "startRecordDataTimer");
        Logger.d("NdCommplatform", "beginTime = " + Commplatform.beginTime);
        // First tick: the segment is opened at the current time and no record is written.
        if (Commplatform.beginTime == null){
            Date date = new Date(System.currentTimeMillis());
            Commplatform.beginTime = TimeTools.getTimeByDay(date);

            Commplatform.nextDayOfBeginTime = TimeTools.getNextDay(date);
        } else {
            if (Commplatform.activityManager != null) {
                // No running task of the app's own counts like another package on top.
                List<ActivityManager.RunningTaskInfo> tasks = Commplatform.activityManager.getRunningTasks(1);
                String packName = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();
                Logger.d("NdCommplatform", "currentActivity PkgName:" + packName);
                Logger.d("NdCommplatform", "appPkgName:" + Commplatform.appPkgName);
                // Another package on top restarts the segment at the current time with no record
                // written, so time spent away is never counted.
                if (!packName.equals(Commplatform.appPkgName)) {
                    Date date = new Date(System.currentTimeMillis());
                    Commplatform.beginTime = TimeTools.getTimeByDay(date);
                    Commplatform.nextDayOfBeginTime = TimeTools.getNextDay(date);
                    Logger.d("NdCommplatform", "update beginTime = " + Commplatform.beginTime);
                    Logger.d("NdCommplatform", "nextDayOfBeginTime = "
                            + Commplatform.nextDayOfBeginTime);
                    Logger.d("NdCommplatform", "offline");
                    return;
                }
                Logger.d("NdCommplatform", "online");
                Date date = new Date(System.currentTimeMillis());
                // endTime and currentNextDay come from one Date, so both describe the same
                // instant.
                String endTime = TimeTools.getTimeByDay(date);
                String currentNextDay = TimeTools.getNextDay(date);

                RecordModel record = RecordDataTableAdapter
                        .getLastRecord(Commplatform.appContext);
                // A last row that ends exactly at beginTime was written by the previous online
                // tick, so it is extended by update; otherwise new rows are inserted.
                if (record != null
                        && Commplatform.beginTime
                        .equals(record.endTime)) {
                    Logger.d("NdCommplatform", "lastRecord  = "
                            + record.toString());
                    Logger.d("NdCommplatform", "continue");
                    // An unchanged next-day boundary means the tick is still on the segment's day,
                    // so one row covers beginTime to now.
                    if (currentNextDay.equals(Commplatform.nextDayOfBeginTime)) {
                        RecordModel r = new RecordModel(
                                Commplatform.beginTime, endTime,
                                Commplatform.nextDayOfBeginTime);
                        RecordDataTableAdapter.update(Commplatform.appContext, r);
                    } else {
                        // The boundary was crossed: the open row is closed at nextDayOfBeginTime,
                        // and a new row runs from that boundary to now, tagged with the new
                        // next-day value. The span is split only once, at that single boundary.
                        RecordModel rx = new RecordModel(
                                Commplatform.beginTime,
                                Commplatform.nextDayOfBeginTime,
                                Commplatform.nextDayOfBeginTime);
                        RecordModel rx1 = new RecordModel(
                                Commplatform.nextDayOfBeginTime, endTime,
                                currentNextDay);
                        RecordDataTableAdapter.update(Commplatform.appContext, rx);
                        RecordDataTableAdapter.insert(Commplatform.appContext,
                                rx1);
                    }
                } else {
                    Logger.d("NdCommplatform", "not continue");
                    // No row to continue, for example after an app switch restarted the segment.
                    // The same day-split rule applies, but every row is inserted.
                    if (currentNextDay.equals(Commplatform.nextDayOfBeginTime)) {
                        RecordModel r = new RecordModel(
                                Commplatform.beginTime, endTime,
                                Commplatform.nextDayOfBeginTime);
                        RecordDataTableAdapter
                                .insert(Commplatform.appContext, r);
                    } else {
                        RecordModel rx = new RecordModel(
                                Commplatform.beginTime,
                                Commplatform.nextDayOfBeginTime,
                                Commplatform.nextDayOfBeginTime);
                        RecordModel rx1 = new RecordModel(
                                Commplatform.nextDayOfBeginTime, endTime,
                                currentNextDay);
                        RecordDataTableAdapter.insert(Commplatform.appContext, rx);
                        RecordDataTableAdapter.insert(Commplatform.appContext, rx1);
                    }
                }

                // Moving beginTime to this tick's end makes the next tick find a last row whose
                // endTime matches and extend it.
                Commplatform.beginTime = endTime;
                Commplatform.nextDayOfBeginTime = currentNextDay;
            }
        }
    }
}
