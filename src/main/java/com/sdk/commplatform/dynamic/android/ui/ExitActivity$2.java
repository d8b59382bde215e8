package com.sdk.commplatform.dynamic.android.ui;

import android.view.View;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;

/** Continue on the exit page: as the back key, reports resume and closes the page. */
class ExitActivity$2 implements View.OnClickListener {
    final ExitActivity activity;

    ExitActivity$2(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GAUtils.submitEvent("exit_btn_continue", "default", "native");
        RecordDataUtil.reportData(activity.that, null, "Commplatform.exit cancel", null, null);
        if (ExitActivity.resumeListener != null) {
            ExitActivity.resumeListener.callback(0, null);
        }
        activity.that.finish();
    }
}
