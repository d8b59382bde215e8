package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.List;

/**
 * Exit page shown inside a proxy activity. Layouts are inflated from dynamicContext, while
 * context-bound calls and finish go through that, the proxy activity set in setProxy.
 */
public class ExitActivity extends BasicActivity {
	/**
	 * Both listeners are static, so the latest setter wins for every instance. Either may be null,
	 * which the back handler tolerates.
	 */
	static CallbackListener exitListener, resumeListener;
	private ImageView closeImage;
	private GridView adGrid;
	private Button continueButton;
	List adList;
	
    static String tag = "ExitActivity";
    String gstorePackageName;
    @Override
    public void setProxy(Activity proxyActivity, String dexPath) {
		Logger.d(tag, "setProxy: proxyActivity= " +proxyActivity+", dexPath= "+ dexPath);
		this.mProxyActivity = proxyActivity; 
        this.that = mProxyActivity;
		this.mDexPath = dexPath;
	}

    @Override
    public void setDynamicContext(Context dynamicContext) {
    	Logger.d(tag, "setDynamicContext");
        this.dynamicContext = dynamicContext;
    }
    
   
    /**
     * Reads the game store package stored at init and the ads of type 2; the launch extras carry
     * nothing the page needs.
     */
    private void loadData(Bundle extras) {
        gstorePackageName = SDKSharePreference.getGstorePackageName(that);
        Logger.d(tag, "gstorePackageName=" + gstorePackageName);
        adList = AdPicTableAdapter.queryByAdType(that, 2);
        
        Logger.d(tag, "adList.size="+adList.size());
    }

    private void initViews() {
		closeImage = (ImageView) findViewById(2131230734);
		adGrid = (GridView) findViewById(2131230735);
		
		adGrid.setAdapter(new ExitActivity$GridViewAdapter(this));
		
		continueButton = (Button) findViewById(2131230736);

	}

	private void bindListeners() {
		closeImage.setOnClickListener(new ExitActivity$1(this));
		continueButton.setOnClickListener(new ExitActivity$2(this));
	}


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate");  
        super.setContentView(LayoutInflater.from(dynamicContext)
				.inflate(2130903044, null));
        // This must run before initViews, because the grid adapter reads adList.
        loadData(savedInstanceState);
        initViews();
        bindListeners();
        GAUtils.submitScreen("exit");
    }
    
    public static void setExitListener(CallbackListener exitListener2) {
        exitListener = exitListener2;
    }
    
    public static void setResumeListener(CallbackListener resumeListener2) {
        resumeListener = resumeListener2;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		boolean isActionUp = (action == KeyEvent.ACTION_DOWN);
		boolean isKeyBack = (keyCode == KeyEvent.KEYCODE_BACK);
		// Only the first down event of BACK (repeat count 0) is handled, and it is consumed, so
		// holding the key fires once. Every other event goes to super.
		if (isKeyBack) {
			if (isActionUp) {
				if (event.getRepeatCount() == 0) {
					GAUtils.submitEvent("exit_btn_systemback", "default", "native");
					RecordDataUtil.reportData(that, null, "Commplatform.exit cancel", null, null);
	            	if(resumeListener!=null){
	            		resumeListener.callback(0, null);
	            	}
	            	// The page closes through the proxy, after the report and the resume callback
	            	// have run.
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

}
