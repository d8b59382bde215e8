package com.sdk.commplatform.dynamic.android.ui;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Hears the loading page's init and then the subscription auth it starts: both done reports
 * initAndAuthSubSuccess; a failure of either shows the error toast and reports initOrAuthSubFailed.
 * The page closes after either.
 */
class GameShellLoadingActivity$1 extends CallbackListener {
    final GameShellLoadingActivity activity;
    private boolean initDone;

    GameShellLoadingActivity$1(GameShellLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int code, Object data) {
        Logger.d("GameShellLoadingActivity", "callback code = " + code + " initDone = " + initDone);
        if (code == 0 && !initDone) {
            initDone = true;
            Commplatform.getInstance().authSubExt(activity.that, this);
            return;
        }
        if (code == 0) {
            if (GameShellLoadingActivity.callback != null) {
                GameShellLoadingActivity.callback.initAndAuthSubSuccess();
            }
        } else {
            activity.handler.sendEmptyMessage(0);
            if (GameShellLoadingActivity.callback != null) {
                GameShellLoadingActivity.callback.initOrAuthSubFailed();
            }
        }
        activity.that.finish();
    }
}
