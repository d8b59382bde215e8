/*
 * Shows the device identifier and lets the user start or stop tracing, or open a help page. In
 * onCreate, and again on an orientation change, it reads the stored trace state and identifier,
 * finds the widgets in the layout for the current orientation, and binds their listeners. The
 * start, stop and copy listeners reach back into this activity's package-private fields to read
 * the identifier and toggle the two views.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Runs inside a host activity. setProxy must set "that" and setDynamicContext must set
 * dynamicContext before onCreate, because onCreate uses both.
 */
public class UserTraceActivity extends BasicActivity{
	
	private static final String TAG = "UserTraceActivity";
	
	private EditText identifierText;
	private Button stopButton;
	private ImageView closeIcon;
	private Button secondaryButton;
	/**
	 * isBack is true after onPause or onStop and false after onResume. onConfigurationChanged
	 * ignores orientation changes while it is true.
	 */
	private boolean isBack = false;
	/**
	 * isTrace only sets the initial visibility. The start and stop listeners change visibility
	 * directly and never update this field.
	 */
	private boolean isTrace = false;
	
	/**
	 * Class name that StartTraceListener passes to ProxyServicePlusA under "extra.class".
	 */
	protected static String userTraceService = "com.sdk.commplatform.dynamic.android.service.UserTraceService";
	
	Button startButton;
	RelativeLayout traceLayout;
	
	private ImageView ivAction;
	
	/**
	 * Starts empty and is filled in initData from HttpHeadConfig. CopyIdentifierListener copies
	 * this field, not the EditText's text.
	 */
	String identifier= "";
	
	private void initView(){
		
		closeIcon = (ImageView)findViewById(R.id.iv_close_icon);
		ivAction = (ImageView)findViewById(R.id.iv_action);
		
		startButton = (Button)findViewById(R.id.start_trace);
		
		identifierText = (EditText)findViewById(R.id.trace_identifier);
		// The field is read-only: it takes no focus or clicks, but stays long-clickable so that
		// CopyIdentifierListener can fire.
		identifierText.setFocusable(false);  
		identifierText.setClickable(false);  
		identifierText.setLongClickable(true);
		identifierText.setText(identifier);
		
		stopButton = (Button)findViewById(R.id.trace_stop);
		secondaryButton = (Button)findViewById(R.id.secondary_trace_stop);
		
		traceLayout = (RelativeLayout)findViewById(R.id.rl_trace_stop);
		
		Logger.d(TAG,"initView isTrace = "+isTrace);
		// Exactly one of the start button and the stop layout is visible, the same pairing the
		// start and stop listeners keep.
		if(isTrace){
			traceLayout.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);
		}else{
			traceLayout.setVisibility(View.GONE);
			startButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void initData(Bundle state){
		
		
		isTrace = SDKSharePreference.getIsTrace(that);
		
		Logger.d(TAG,"initData isTrace = "+isTrace);
		
		identifier = HttpHeadConfig.getX_hw_dev_identifier();
	}

	private void bindListeners(){
		
		identifierText.setOnLongClickListener(new CopyIdentifierListener(this));
		
		closeIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				that.finish();
			}
		});
		
		ivAction.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both this icon and the secondary button open BrowserActivity on the same
				// debug-help URL.
				Intent intent = new Intent(that, BrowserActivity.class);
				intent.putExtra(BrowserActivity.LOAD_URL, BrowserActivity.URL_DEBUG_HELP);
				that.startActivity(intent);
			}
		});
		
		startButton.setOnClickListener(new StartTraceListener(this));
		
		stopButton.setOnClickListener(new StopTraceListener(this));
		
		secondaryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(that, BrowserActivity.class);
				intent.putExtra(BrowserActivity.LOAD_URL, BrowserActivity.URL_DEBUG_HELP);
				that.startActivity(intent);
			}
		});
	}
	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig){  
        Logger.d(TAG,"newConfig orientation = " + newConfig.orientation);
        // The view is rebuilt only when the screen is in the foreground and the orientation
        // differs from mOrientation, the last one applied. An orientation that is neither
        // landscape nor portrait keeps the current layout but still rebinds it.
        if(!isBack && mOrientation != newConfig.orientation) {
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            	super.setContentView(LayoutInflater.from(dynamicContext).inflate(
                        R.layout.activity_trace_master_lan, null));
            }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            	super.setContentView(LayoutInflater.from(dynamicContext).inflate(
                        R.layout.activity_trace_master_por, null));
            }
            // The new content view holds new widgets, so they must be found and their listeners
            // bound again, with the trace state as it is now.
            initData(null);
            initView();
            bindListeners();
            mOrientation = newConfig.orientation;
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags and the no-title feature come before any content view, because
		// requestWindowFeature must be called before setContentView.
		that.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		that.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (that.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			super.setContentView(LayoutInflater.from(dynamicContext).inflate(
					R.layout.activity_trace_master_lan, null));
		} else if (that.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			super.setContentView(LayoutInflater.from(dynamicContext).inflate(
					R.layout.activity_trace_master_por, null));
		}
		Logger.d(TAG,"onCreate");
		// initData must run before initView, which shows identifier and isTrace. initView must run
		// before bindListeners, which attaches to the widgets that initView finds.
		initData(savedInstanceState);

		initView();

		bindListeners();

	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		Logger.d(TAG,"onKeyDown keyCode = "+keyCode);
		switch (keyCode){
		
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the host activity on key down only. The method returns false in every
			// case, so the event is never consumed here.
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				that.finish();
				return false;
			}
			break;
		}
		return false;
	
	}
	
	@Override  
    protected void onPause() {  
        isBack = true;  
        Logger.d(TAG,"onPause isBack = "+isBack);
    }  
  
    @Override  
    protected void onResume() {  
        isBack = false;  
        Logger.d(TAG,"onResume isBack = "+isBack);
    }  
  
    @Override  
    protected void onStop() {  
        isBack = true;  
        Logger.d(TAG,"onStop isBack = "+isBack);
    } 

    @Override
	public void setProxy(Activity proxyActivity, String dexPath) {
		Logger.d(TAG,"setProxy: proxyActivity= " + proxyActivity + ", dexPath= " + dexPath);
		// Finish, startActivity and system-service calls all go through "that", which points at
		// this host activity.
		this.mProxyActivity = proxyActivity;
		that = mProxyActivity;
		this.mDexPath = dexPath;
	}
	
    @Override
	public void setDynamicContext(Context currentContext) {
    	Logger.d(TAG,"setDynamicContext");
		// Layouts and strings are inflated and read through this context, not through the host
		// activity.
		dynamicContext = currentContext;
	}
}
