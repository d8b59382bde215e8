/*
 * Finishes a failed init on behalf of the static initCompleteListener, then reports how long init
 * took. The time is measured from the shared initStartTime and sent with the raw result code.
 */
package com.sdk.commplatform.dynamic.android;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.java.log.Logger;

class InitFailureTask implements Runnable {
    final Commplatform commplatform;
    final String resultCode;

    InitFailureTask(Commplatform commplatform, String resultCode) {
        this.commplatform = commplatform;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // "-1" is handled on its own: it finishes init with status 2 and is never parsed.
        if ("-1".equals(resultCode)) {
            // With no listener registered, "-1" is only reported, and init is not finished.
            if (Commplatform.initCompleteListener != null) {
                Logger.d("NdCommplatform", "initCallback cb != null ");
                Commplatform.initCompleteListener.finishInitProcess(2);
            }
        } else if (!TextUtils.isEmpty(resultCode)) {
            // Any other non-empty code must be a decimal integer string for parseInt; an empty or
            // null code skips both branches and is only reported.
            commplatform.initFailed(Integer.parseInt(resultCode), Commplatform.initCompleteListener);
        }
        // Elapsed time is measured from the static initStartTime, so a start of 2000 and a now of
        // 2600 reports "600".
        long now = System.currentTimeMillis();
        // "" + resultCode makes a null code report as "null".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/init.action", String.valueOf(now - Commplatform.initStartTime), "" + resultCode);
    }
}
