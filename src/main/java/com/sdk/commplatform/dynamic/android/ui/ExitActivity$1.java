package com.sdk.commplatform.dynamic.android.ui;

import android.view.View;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;

/** Close on the exit page: the player leaves the game; reports exit and closes the page. */
class ExitActivity$1 implements View.OnClickListener {
    final ExitActivity activity;

    ExitActivity$1(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GAUtils.submitEvent("exit_btn_exit", "default", "native");
        RecordDataUtil.reportData(activity.that, null, "Commplatform.exit", null, null);
        if (ExitActivity.exitListener != null) {
            ExitActivity.exitListener.callback(0, null);
        }
        activity.that.finish();
    }
}
