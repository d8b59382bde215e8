package com.sdk.commplatform.dynamic.android.service;

import java.util.TimerTask;

/** One upload round of the user trace. */
class UserTraceService$1 extends TimerTask {
    final UserTraceService service;

    UserTraceService$1(UserTraceService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.uploadRound();
    }
}
