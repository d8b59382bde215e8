/*
 * Each time the timer fires, starts a new thread that runs an ActiveRecordThread built with the
 * owning Commplatform, so the timer thread returns at once.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.TimerTask;

class ActiveRecordTimerTask extends TimerTask {

    final Commplatform owner;

    ActiveRecordTimerTask(Commplatform owner) {
        this.owner = owner;
    }

    public void run() {
        ActiveRecordThread activeRecord = new ActiveRecordThread(owner);
        (new Thread(activeRecord)).start();
        Logger.d("NdCommplatform", "startTimer");
    }
}
