/*
 * Shows the force upgrade page with close, upgrade and later controls. Close, later and the first
 * back key press call the static callback's onCancel through notifyCancel and then finish the
 * proxy activity. Upgrade instead clears the stored force-upgrade flag and restarts the app; it
 * reports no cancel and does not finish the page itself. The layout is inflated through the
 * dynamic context, so setDynamicContext must run before onCreate.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

public class ForceUpgradeActivity extends BasicActivity {
	private ImageView closeImage;
	private Button upgradeButton, laterButton;
	static String tag = "ForceUpgradeActivity";
	/**
	 * Static and shared by every instance; while it is null, every cancel path is a plain close.
	 */
	private static ForceUpgradeCallback forceUpgradeCallback;
	
	@Override
    public void setProxy(Activity proxyActivity, String dexPath) {
		Logger.d(tag, "setProxy: proxyActivity= " +proxyActivity+", dexPath= "+ dexPath);
		this.mProxyActivity = proxyActivity; 
        // that holds the proxy; finishing and preference writes go through it.
        this.that = mProxyActivity;
		this.mDexPath = dexPath;
	}

    @Override
    public void setDynamicContext(Context dynamicContext) {
    	Logger.d(tag, "setDynamicContext");
        this.dynamicContext = dynamicContext;
    }
    
    private void initViews() {
		closeImage = (ImageView) findViewById(R.id.iv_close);
		upgradeButton = (Button) findViewById(R.id.btn_upgrade);
		laterButton = (Button) findViewById(R.id.btn_later);
	}
	
	private void bindListeners() {
		closeImage.setOnClickListener(new CloseClickListener(this));
		upgradeButton.setOnClickListener(new UpgradeClickListener(this));
		laterButton.setOnClickListener(new LaterClickListener(this));
	}
	
	/**
	 * Shared by the back key and by the close and later listeners; with no callback set it does
	 * nothing.
	 */
	final void notifyCancel() {
	    if (forceUpgradeCallback != null) {
	        forceUpgradeCallback.onCancel();
	    }
	}
	
	public static void setForceUpgradeCallback(ForceUpgradeCallback listener) {
		forceUpgradeCallback = listener;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate");  
        super.setContentView(LayoutInflater.from(dynamicContext)
				.inflate(R.layout.force_upgrade_page, null));
        // Must follow setContentView, since the buttons are looked up in that layout.
        initViews();
        bindListeners();
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		// True on key down, so the first press of back cancels and closes; repeats and the release
		// go to super.
		boolean isActionUp = (action == KeyEvent.ACTION_DOWN);
		boolean isKeyBack = (keyCode == KeyEvent.KEYCODE_BACK);
		if (isKeyBack) {
			if (isActionUp) {
				if (event.getRepeatCount() == 0) {
					notifyCancel();
		            // Returning true keeps the default back handling from also running.
		            that.finish();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}   
	@Override
    public void finish() {

         super.finish();
    }

    /** Close on the force upgrade page: cancels the upgrade and closes the page. */
    static class CloseClickListener implements View.OnClickListener {
        final ForceUpgradeActivity activity;

        CloseClickListener(ForceUpgradeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.notifyCancel();
            activity.that.finish();
        }
    }

    /** Upgrade on the force upgrade page: restarts the app so the downloaded SDK is loaded. */
    static class UpgradeClickListener implements View.OnClickListener {
        final ForceUpgradeActivity activity;

        UpgradeClickListener(ForceUpgradeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The flag is cleared before the restart is requested; the page stays open and
            // onCancel is not called.
            SDKSharePreference.setIsNeedDynamicForceUpgrade(activity.that, false);
            AppUtils.restartApp(activity.that);
        }
    }

    /** Later on the force upgrade page: as close, cancels the upgrade for now and closes the page. */
    static class LaterClickListener extends CloseClickListener {

        LaterClickListener(ForceUpgradeActivity activity) {
            super(activity);
        }
    }
}
