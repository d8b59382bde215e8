package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;

import com.sdk.commplatform.PageCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.List;

/**
 * Pause page shown inside a proxy activity; it shows up to two ads of type 1 from the local table.
 */
public class PauseActivity extends BasicActivity {
	/**
	 * Static, so the latest setter wins for every instance. Null skips the completion call.
	 */
	static PageCallbackListener.OnPauseCompleteListener pauseCompleteListener;
	private ImageView closeImage;
	private GridView  adGrid;
    static String tag = "PauseActivity";
    List adList;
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
     * Reads the game store package stored at init and the ads of type 1; the launch extras carry
     * nothing the page needs.
     */
    private void loadData(Bundle extras) {
        gstorePackageName = SDKSharePreference.getGstorePackageName(that);
        adList = AdPicTableAdapter.queryByAdType(that, 1);
        Logger.d(tag, "adList.size="+adList.size());
    }

    private void initViews() {
		adGrid = (GridView) findViewById(2131230754);
		// One ad gets one column and two ads get two; any other count keeps the layout's own
		// setting. adList must already be loaded.
		if(adList.size()==1){
			adGrid.setNumColumns(1);
		}else if(adList.size()==2){
			adGrid.setNumColumns(2);
		}
		adGrid.setAdapter(new PauseActivity$GridViewAdapter(this));
		closeImage = (ImageView) findViewById(2131230755);
	}
	
	private void bindListeners() {
		closeImage.setOnClickListener(new PauseActivity$1(this));
	}

    
    public static void setPauseCompleteListener(PageCallbackListener.OnPauseCompleteListener pauseCompleteListener2) {
    	pauseCompleteListener = pauseCompleteListener2;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		boolean isActionUp = (action == KeyEvent.ACTION_DOWN);
		boolean isKeyBack = (keyCode == KeyEvent.KEYCODE_BACK);
		// Only the first BACK down event (repeat count 0) is handled, and it is consumed. Unlike
		// the exit page, the listener runs before the report; then the page closes through the
		// proxy.
		if (isKeyBack) {
			if (isActionUp) {
				if (event.getRepeatCount() == 0) {
					 GAUtils.submitEvent("pause_btn_systemback", "default", "native");
					if(pauseCompleteListener!=null){
	            		pauseCompleteListener.onComplete();
	            	}
					RecordDataUtil.reportData(that, null, "Commplatform.pause continue", null, null);
	            	that.finish();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}   
    

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Logger.d(tag, "onCreate");  
        super.setContentView(LayoutInflater.from(dynamicContext)
				.inflate(2130903051, null));
        loadData(savedInstanceState);
        initViews();
        bindListeners();
        GAUtils.submitScreen("pause");
    }

    

    @Override
    public void finish() {

         super.finish();
    }

}
