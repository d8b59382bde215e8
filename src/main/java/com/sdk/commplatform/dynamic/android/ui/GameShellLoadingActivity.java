/*
 * Runs the game shell's startup check on a loading page and reports the outcome to a static
 * IGameShellToSdkCallBack. Offline, it relies on the stored subscription expiry: a missing or past
 * expiry reports failure, a future one reports success. Online, it shows a loading toast and calls
 * Commplatform init; its listener then chains authSubExt, and success is reported only when both
 * return code 0. Every path ends by finishing the proxy activity.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.TimeTools;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.AppInfo;

public class GameShellLoadingActivity extends BasicActivity {
    private static final String tag = "GameShellLoadingActivity";
    
    /**
     * Static, set by setNdCommCallback; each report is skipped while it is null.
     */
    static IGameShellToSdkCallBack callback;
    
    public static void setNdCommCallback(IGameShellToSdkCallBack callback) {
       GameShellLoadingActivity.callback = callback;
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, so the error toast is
     * shown on that thread, whichever thread the init or auth result arrives on.
     */
    Handler handler = new ErrorToastHandler(this);
    
    @Override
    protected void onStart() {
        
        // Lifecycle callbacks here only log.
        Logger.d(tag, "onStart");
    }

    @Override
    protected void onRestart() {
        
        Logger.d(tag, "onRestart");
    }

    @Override
    protected void onResume() {
        
        Logger.d(tag, "onResume");
    }

    @Override
    protected void onPause() {
        
        Logger.d(tag, "onPause");
    }

    @Override
    protected void onStop() {
        
        Logger.d(tag, "onStop");
    }

    @Override
    public void onDestroy() {
        
        Logger.d(tag, "onDestroy");
    }

    @Override
    public void finish() {

        // Only logs; the page is closed through that.finish().
        Logger.d(tag, "finish");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate");
        
        super.setContentView(LayoutInflater.from(dynamicContext).inflate(R.layout.gameshell_loading_page, null));
        
        if(!PlatformTools.isInternetConnected(that)){
        	String expireTime = SDKSharePreference.getAuthSubExpireTime(that);
        	// The expiry is a stored UTC time string, turned into milliseconds and compared with
        	// the device clock.
        	long expireTimeMillis = TimeTools.UTCTime2Millis(expireTime);
        	long serverTimeMillis = System.currentTimeMillis();
        	Logger.d(tag, "authSub expireTime="+expireTime+" expireTimeMillis="+expireTimeMillis+" serverTimeMillis = "+serverTimeMillis);

        	// Expired when now >= expiry: with an expiry of 1000 ms, now 999 counts as valid and
        	// now 1000 as expired. An empty or missing stored value also fails.
        	if(expireTime==null||expireTime.equals("")||(serverTimeMillis>=expireTimeMillis)){
        		PlatformTools.showToast(that, PlatformTools.NO_NETWORK);
        		Logger.d(tag, "authSub expire or null");
        		if(callback != null) 
        			callback.initOrAuthSubFailed();
        	}else{
        		Logger.d(tag, "authSub not expire");
        		if(callback != null) {
        			callback.initAndAuthSubSuccess();
        		}
        	}
        	// Both offline outcomes close the page at once; no init is tried without a network.
        	that.finish();
        }else{
        	PlatformTools.showToast(that, Commplatform.getInstance().getSdkResources().getResources().getString(R.string.gameshell_loading));
    	    
        	// Only ctx is set on AppInfo; init is given this page's proxy as the Activity, along
        	// with the chaining listener.
        	AppInfo m_AppInfo = new AppInfo();
        	m_AppInfo.ctx = that;
        	Logger.d(tag, "mContext = "+that);
        	Commplatform.getInstance().init((Activity)m_AppInfo.ctx, m_AppInfo, new InitAndAuthSubListener(this));
        	Logger.d(tag, "onCreate end");
        }
        
    }

    /**
     * Hears the loading page's init and then the subscription auth it starts: both done reports
     * initAndAuthSubSuccess; a failure of either shows the error toast and reports initOrAuthSubFailed.
     * The page closes after either.
     */
    static class InitAndAuthSubListener extends CallbackListener {
        final GameShellLoadingActivity activity;
        /**
         * Set per listener, and one listener is made per onCreate; it tells the init result apart
         * from the auth result, since both arrive here.
         */
        private boolean initDone;

        InitAndAuthSubListener(GameShellLoadingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void callback(int code, Object data) {
            Logger.d("GameShellLoadingActivity", "callback code = " + code + " initDone = " + initDone);
            if (code == 0 && !initDone) {
                initDone = true;
                // Reuses this listener, so the auth result comes back into callback with initDone
                // set. An init result of 0 leads here, a later 0 means success, and a nonzero
                // result from either step means failure.
                Commplatform.getInstance().authSubExt(activity.that, this);
                return;
            }
            if (code == 0) {
                if (GameShellLoadingActivity.callback != null) {
                    GameShellLoadingActivity.callback.initAndAuthSubSuccess();
                }
            } else {
                // Posts to the handler instead of toasting here; handleMessage ignores the message
                // id.
                activity.handler.sendEmptyMessage(0);
                if (GameShellLoadingActivity.callback != null) {
                    GameShellLoadingActivity.callback.initOrAuthSubFailed();
                }
            }
            activity.that.finish();
        }
    }

    static class ErrorToastHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            Logger.d("GameShellLoadingActivity", "mHandler showErrorToast");
            PlatformTools.showToast(activity.that, Commplatform.getInstance().getSdkResources().getResources().getString(R.string.gameshell_error));
        }

        final GameShellLoadingActivity activity;

        ErrorToastHandler(GameShellLoadingActivity owner)
        {
            activity = owner;
        }
    }
}
