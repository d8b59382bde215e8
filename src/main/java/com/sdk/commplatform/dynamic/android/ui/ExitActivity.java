/*
 * Shows the exit page: a grid of up to eight stored ads of type 2, a close image and a continue
 * button. onCreate inflates the layout through the dynamic context, loads the game store package
 * name and the ad list, builds the grid and binds the buttons, in that order, since each step
 * reads what the one before set. Close reports an exit and calls the static exit listener.
 * Continue and the first back key press report a cancel and call the static resume listener. All
 * three then finish the proxy activity. An ad cell opens its ad link, or launches the game store
 * app, or opens the link when that app is not installed.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.List;

public class ExitActivity extends BasicActivity {
	/**
	 * Static, so they are set once through the setters and shared by every instance. Both are
	 * called with code 0 and null data, and they stay set after the page closes.
	 */
	static CallbackListener exitListener, resumeListener;
	private ImageView closeImage;
	private GridView adGrid;
	private Button continueButton;
	/**
	 * Raw list of AdShowModel rows from the ad table; grid positions index straight into it, so it
	 * must be loaded before the grid asks for cells.
	 */
	List adList;
	
    /**
     * Also used as the log tag by the nested listeners.
     */
    static String tag = "ExitActivity";
    String gstorePackageName;
    @Override
    public void setProxy(Activity proxyActivity, String dexPath) {
		Logger.d(tag, "setProxy: proxyActivity= " +proxyActivity+", dexPath= "+ dexPath);
		// that and mProxyActivity hold the same proxy; later code reads preferences, starts
		// activities and finishes through that.
		this.mProxyActivity = proxyActivity; 
        this.that = mProxyActivity;
		this.mDexPath = dexPath;
	}

    @Override
    public void setDynamicContext(Context dynamicContext) {
    	Logger.d(tag, "setDynamicContext");
        // Must be set before onCreate, which inflates the layout through this context.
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
		closeImage = (ImageView) findViewById(R.id.iv_close);
		adGrid = (GridView) findViewById(R.id.gv_exit_ads);
		
		// The adapter reads adList on each count and bind, so loadData has to run first.
		adGrid.setAdapter(new GridViewAdapter(this));
		
		continueButton = (Button) findViewById(R.id.btn_continue);

	}

	private void bindListeners() {
		closeImage.setOnClickListener(new ExitClickListener(this));
		continueButton.setOnClickListener(new ContinueClickListener(this));
	}


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate");  
        // Layout comes from the dynamic context; views are looked up after this, so it must
        // precede initViews.
        super.setContentView(LayoutInflater.from(dynamicContext)
				.inflate(R.layout.exit_page, null));
        loadData(savedInstanceState);
        initViews();
        bindListeners();
        GAUtils.submitScreen("exit");
    }
    
    /**
     * Replaces any earlier listener; with null, close gives no callback.
     */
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
		// Holds true for ACTION_DOWN, so the page closes on the press of back, not on its release.
		boolean isActionUp = (action == KeyEvent.ACTION_DOWN);
		boolean isKeyBack = (keyCode == KeyEvent.KEYCODE_BACK);
		if (isKeyBack) {
			if (isActionUp) {
				// Repeat count 0 takes only the first press; auto-repeats of a held back key, and
				// the release, fall through to super.
				if (event.getRepeatCount() == 0) {
					GAUtils.submitEvent("exit_btn_systemback", "default", "native");
					RecordDataUtil.reportData(that, null, "Commplatform.exit cancel", null, null);
	            	if(resumeListener!=null){
	            		resumeListener.callback(0, null);
	            	}
	            	// The report and the resume callback run before the proxy is finished;
	            	// returning true stops the default back handling.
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

    static class GridViewAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // At most eight cells: 11 ads give 8, 3 give 3, none gives an empty grid.
            return activity.adList.size() > 8 ? 8 : activity.adList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position, not the ad; click handlers look the ad up in adList by
            // position.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Recycled views keep their ViewHolder in the tag, so the image view is looked up only
            // once per inflated cell.
            if(convertView == null)
            {
                convertView = LayoutInflater.from(activity.dynamicContext).inflate(R.layout.exit_ad_item, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView)convertView.findViewById(R.id.iv_ad);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            // The image is decoded from the ad's file path on every bind.
            holder.imageView.setImageBitmap(PlatformTools.getDiskBitmap(((AdShowModel)activity.adList.get(position)).filePath));
            // A fresh listener per bind carries the current position, so a recycled cell never
            // opens the ad it showed before.
            holder.imageView.setOnClickListener(new AdClickListener(this, position));
            return convertView;
        }

        final ExitActivity activity;

        GridViewAdapter(ExitActivity owner)
        {
            activity = owner;
        }

        static class AdClickListener
            implements android.view.View.OnClickListener
        {

            @Override
            public void onClick(View v)
            {
                int linkType = ((AdShowModel)adapter.activity.adList.get(position)).linkType;
                String link = ((AdShowModel)adapter.activity.adList.get(position)).link;
                // 1: open the ad link; 2: launch or download the game store app
                if(linkType == 1)
                {
                    Logger.d(ExitActivity.tag, (new StringBuilder("click AD.link=")).append(((AdShowModel)adapter.activity.adList.get(position)).link).toString());
                    GAUtils.submitEvent("exit_link_banner", ((AdShowModel)adapter.activity.adList.get(position)).link, "native");
                    // A null or empty link ends here after the event is logged, so nothing is
                    // started.
                    if(link == null || link.equals(""))
                        return;
                    try
                    {
                        // ACTION_VIEW on the parsed link; a failure to start, such as no app
                        // handling it, is caught and only logged.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((AdShowModel)adapter.activity.adList.get(position)).link));
                        Logger.d(ExitActivity.tag, (new StringBuilder("intent=")).append(intent).toString());
                        adapter.activity.that.startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        Logger.e(ExitActivity.tag, "open ad link failed");
                    }
                }
                // Checked after the first branch as well, but a type 1 ad never matches here; any
                // type other than 1 or 2 does nothing.
                if(linkType == 2)
                    if(AppUtils.isAppInstalled(adapter.activity.that, adapter.activity.gstorePackageName))
                    {
                        // Game store installed: hands its package name to runApp instead of
                        // opening the link.
                        Logger.d(ExitActivity.tag, (new StringBuilder(String.valueOf(adapter.activity.gstorePackageName))).append(" has install, run app").toString());
                        GAUtils.submitEvent("exit_link_gamestore", "launchapp", "native");
                        AppUtils.runApp(adapter.activity.that, adapter.activity.gstorePackageName);
                    } else
                    {
                        Logger.d(ExitActivity.tag, (new StringBuilder(String.valueOf(adapter.activity.gstorePackageName))).append(" not install, download").toString());
                        // Not installed: opens the ad's link the same way as type 1.
                        GAUtils.submitEvent("exit_link_gamestore", ((AdShowModel)adapter.activity.adList.get(position)).link, "native");
                        try
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((AdShowModel)adapter.activity.adList.get(position)).link));
                            Logger.d(ExitActivity.tag, (new StringBuilder("intent=")).append(intent).toString());
                            adapter.activity.that.startActivity(intent);
                        }
                        catch(Exception e)
                        {
                            Logger.e(ExitActivity.tag, "open ad link failed");
                        }
                    }
            }

            final GridViewAdapter adapter;
            private final int position;

            AdClickListener(GridViewAdapter owner, int position)
            {
                adapter = owner;
                this.position = position;
            }
        }
    }

    /** Views of one ad cell on the exit page. */
    static class ViewHolder {
        ImageView imageView;
    }

    /** Close on the exit page: the player leaves the game; reports exit and closes the page. */
    static class ExitClickListener implements View.OnClickListener {
        final ExitActivity activity;

        ExitClickListener(ExitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The exit listener runs before finish, so the caller hears of the exit while the page
            // is still open.
            GAUtils.submitEvent("exit_btn_exit", "default", "native");
            RecordDataUtil.reportData(activity.that, null, "Commplatform.exit", null, null);
            if (ExitActivity.exitListener != null) {
                ExitActivity.exitListener.callback(0, null);
            }
            activity.that.finish();
        }
    }

    /** Continue on the exit page: as the back key, reports resume and closes the page. */
    static class ContinueClickListener implements View.OnClickListener {
        final ExitActivity activity;

        ContinueClickListener(ExitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            GAUtils.submitEvent("exit_btn_continue", "default", "native");
            RecordDataUtil.reportData(activity.that, null, "Commplatform.exit cancel", null, null);
            if (ExitActivity.resumeListener != null) {
                ExitActivity.resumeListener.callback(0, null);
            }
            activity.that.finish();
        }
    }
}
