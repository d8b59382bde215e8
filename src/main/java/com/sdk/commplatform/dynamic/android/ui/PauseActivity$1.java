package com.sdk.commplatform.dynamic.android.ui;

import android.view.View;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;

/** Continue (close) on the pause page: as the back key, reports complete and closes the page. */
class PauseActivity$1 implements View.OnClickListener {
    final PauseActivity activity;

    PauseActivity$1(PauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GAUtils.submitEvent("pause_btn_continue", "default", "native");
        if (PauseActivity.pauseCompleteListener != null) {
            PauseActivity.pauseCompleteListener.onComplete();
        }
        RecordDataUtil.reportData(activity.that, null, "Commplatform.pause continue", null, null);
        activity.that.finish();
    }
}
