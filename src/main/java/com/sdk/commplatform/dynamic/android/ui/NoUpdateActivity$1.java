package com.sdk.commplatform.dynamic.android.ui;

import android.view.View;

/** Confirm on the no-update page: closes it. */
class NoUpdateActivity$1 implements View.OnClickListener {
    final NoUpdateActivity activity;

    NoUpdateActivity$1(NoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.that.finish();
    }
}
