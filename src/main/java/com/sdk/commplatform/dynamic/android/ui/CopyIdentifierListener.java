/*
 * Copies the device identifier that UserTraceActivity holds to the clipboard on a long press. It
 * then shows a toast whose text comes from the activity's dynamic context.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.text.ClipboardManager;
import android.view.View;

import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;

class CopyIdentifierListener implements View.OnLongClickListener {
    final UserTraceActivity activity;

    CopyIdentifierListener(UserTraceActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false leaves the long press unconsumed, so the view's own long-click handling can
     * still run after the copy.
     */
    public boolean onLongClick(View view) {
        ((ClipboardManager) this.activity.that.getSystemService("clipboard"))
                .setText(this.activity.identifier);
        PlatformTools.showToast(this.activity.that,
                this.activity.dynamicContext.getString(R.string.usertrace_copy_content));
        return false;
    }
}
