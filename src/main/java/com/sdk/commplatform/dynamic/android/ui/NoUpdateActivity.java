/*
 * Shows the no-update notice with a confirm button that finishes the proxy activity. It picks a
 * landscape or portrait layout from the current orientation at create, and swaps it on an
 * orientation change while the page is in the foreground. Pause and stop mark the page as in the
 * background, and resume clears that mark. Each layout swap looks the button up again and rebinds
 * its listener.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.java.log.Logger;

public class NoUpdateActivity extends BasicActivity {
    private static final String tag = "NoUpdateActivity";
    private Button confirmButton;
    /**
     * True between onPause or onStop and the next onResume; while it is set, orientation changes
     * are ignored.
     */
    private boolean isBack = false;

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Logger.d(tag, "newConfig orientation = " + newConfig.orientation);

        Logger.d(tag, "mOrientation = " + mOrientation);
        // Acts only in the foreground and only when the orientation differs from the last one
        // handled. A change seen while paused leaves mOrientation as it was, so the next
        // foreground change is compared with that older value.
        if (!isBack && mOrientation != newConfig.orientation) {
            // The layout is chosen from the activity's current configuration, not from newConfig.
            if (that.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                super.setContentView(LayoutInflater.from(dynamicContext)
                        .inflate(R.layout.no_update_page_land, null));

            } else if (that.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                super.setContentView(LayoutInflater.from(dynamicContext)
                        .inflate(R.layout.no_update_page, null));
            }

            // The new layout holds a new button, so the old reference and its listener no longer
            // apply.
            initViews();
            bindListeners();
            mOrientation = newConfig.orientation;
        }
    }

    @Override
    public void setDynamicContext(Context dynamicContext) {
        Logger.d(tag, "setDynamicContext");
        this.dynamicContext = dynamicContext;
    }

    @Override
    public void setProxy(Activity proxyActivity, String dexPath) {
        Logger.d(tag, "setProxy: proxyActivity= " + proxyActivity + ", dexPath= " + dexPath);
        this.mProxyActivity = proxyActivity;
        this.that = mProxyActivity;
        this.mDexPath = dexPath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate");

        // Any orientation other than landscape or portrait sets no layout here.
        if (that.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            super.setContentView(LayoutInflater.from(dynamicContext)
                    .inflate(R.layout.no_update_page_land, null));
        } else if (that.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.setContentView(LayoutInflater.from(dynamicContext)
                    .inflate(R.layout.no_update_page, null));
        }
        initViews();
        bindListeners();
    }

    @Override
    protected void onPause() {
        isBack = true;
        Logger.d(tag, "onPause isBack = " + isBack);
    }

    @Override
    protected void onResume() {
        isBack = false;
        Logger.d(tag, "onResume isBack = " + isBack);
    }

    @Override
    protected void onStop() {
        isBack = true;
        Logger.d(tag, "onStop isBack = " + isBack);
    }

    /** Confirm on the no-update page: closes it. */
    static class ConfirmClickListener implements View.OnClickListener {
        final NoUpdateActivity activity;

        ConfirmClickListener(NoUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.that.finish();
        }
    }
}
