package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.TimeTools;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.AppInfo;

/**
 * Loading page that either settles the subscription state offline from the stored expiry time or
 * starts online init.
 */
public class GameShellLoadingActivity extends BasicActivity {
    private static final String tag = "GameShellLoadingActivity";
    
    /**
     * Static and shared by all instances; null skips the offline success and failure
     * notifications.
     */
    static IGameShellToSdkCallBack callback;
    
    public static void setNdCommCallback(IGameShellToSdkCallBack callback) {
       GameShellLoadingActivity.callback = callback;
    }

    Handler handler = new GameShellLoadingActivity$2(this);
    
    @Override
    protected void onStart() {
        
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

        Logger.d(tag, "finish");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate");
        
        super.setContentView(LayoutInflater.from(dynamicContext).inflate(2130903048, null));
        
        // Without a connection the outcome rests only on the stored expiry time.
        if(!PlatformTools.isInternetConnected(that)){
        	String expireTime = SDKSharePreference.getAuthSubExpireTime(that);
        	long expireTimeMillis = TimeTools.UTCTime2Millis(expireTime);
        	long serverTimeMillis = System.currentTimeMillis();
        	Logger.d(tag, "authSub expireTime="+expireTime+" expireTimeMillis="+expireTimeMillis+" serverTimeMillis = "+serverTimeMillis);

        	// Compared against the device clock with >=. For example, an expiry of 1,000,000 ms
        	// with the clock at 1,000,000 counts as expired, as do null and empty values.
        	if(expireTime==null||expireTime.equals("")||(serverTimeMillis>=expireTimeMillis)){
        		PlatformTools.showToast(that, 1);
        		Logger.d(tag, "authSub expire or null");
        		if(callback != null) 
        			callback.initOrAuthSubFailed();
        	}else{
        		Logger.d(tag, "authSub not expire");
        		if(callback != null) {
        			callback.initAndAuthSubSuccess();
        		}
        	}
        	// Offline, the page closes through the proxy activity in both outcomes. Online, it
        	// stays open while init runs.
        	that.finish();
        }else{
        	PlatformTools.showToast(that, Commplatform.getInstance().getSdkResources().getResources().getString(2131099718));
    	    
        	// ctx is the proxy activity, which init receives cast to Activity.
        	AppInfo m_AppInfo = new AppInfo();
        	m_AppInfo.ctx = that;
        	Logger.d(tag, "mContext = "+that);
        	Commplatform.getInstance().init((Activity)m_AppInfo.ctx, m_AppInfo, new GameShellLoadingActivity$1(this));
        	Logger.d(tag, "onCreate end");
        }
        
    }
}
