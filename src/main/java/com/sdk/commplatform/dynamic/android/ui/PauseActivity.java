/*
 * Shows the pause page: a grid of up to two stored ads of type 1 and a close image. onCreate
 * inflates the layout through the dynamic context, loads the game store package and the ads, sizes
 * and fills the grid, then binds close, in that order, since each step reads what the one before
 * set. Close and the first back key press both call the static complete listener, report a pause
 * continue and finish the proxy activity. An ad cell opens its link, or launches the game store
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
import android.widget.GridView;
import android.widget.ImageView;

import com.sdk.commplatform.PageCallbackListener;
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

public class PauseActivity extends BasicActivity {
	/**
	 * Static and shared by every instance; set through setPauseCompleteListener and called with no
	 * arguments.
	 */
	static PageCallbackListener.OnPauseCompleteListener pauseCompleteListener;
	private ImageView closeImage;
	private GridView  adGrid;
    /**
     * Also the log tag for the nested click listener.
     */
    static String tag = "PauseActivity";
    /**
     * Raw list of AdShowModel rows; its size sets the column count, and grid positions index into
     * it.
     */
    List adList;
    String gstorePackageName;
    @Override
    public void setProxy(Activity proxyActivity, String dexPath) {
		Logger.d(tag, "setProxy: proxyActivity= " +proxyActivity+", dexPath= "+ dexPath);
		this.mProxyActivity = proxyActivity; 
        // that holds the proxy; preference reads, activity starts and finish go through it.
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
        // Ad type 1 here; the exit page reads type 2.
        adList = AdPicTableAdapter.queryByAdType(that, 1);
        Logger.d(tag, "adList.size="+adList.size());
    }

    private void initViews() {
		adGrid = (GridView) findViewById(R.id.gv_pause_ads);
		// One ad gives one column and two ads give two. Zero or more than two keep the layout's
		// own column count, and more than two still show only two cells.
		if(adList.size()==1){
			adGrid.setNumColumns(1);
		}else if(adList.size()==2){
			adGrid.setNumColumns(2);
		}
		// The adapter reads adList, so loadData must run before this.
		adGrid.setAdapter(new GridViewAdapter(this));
		closeImage = (ImageView) findViewById(R.id.iv_pause_close);
	}
	
	private void bindListeners() {
		closeImage.setOnClickListener(new CloseClickListener(this));
	}

    
    public static void setPauseCompleteListener(PageCallbackListener.OnPauseCompleteListener pauseCompleteListener2) {
    	// Replaces any earlier listener; with null, close and back become a plain close.
    	pauseCompleteListener = pauseCompleteListener2;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		// True on key down, so the first press of back closes the page; repeats and the release go
		// to super.
		boolean isActionUp = (action == KeyEvent.ACTION_DOWN);
		boolean isKeyBack = (keyCode == KeyEvent.KEYCODE_BACK);
		if (isKeyBack) {
			if (isActionUp) {
				if (event.getRepeatCount() == 0) {
					 GAUtils.submitEvent("pause_btn_systemback", "default", "native");
					// The listener is called before the report, and both run before finish;
					// returning true skips the default back handling.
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
        // The layout comes from the context set through setDynamicContext, which must run before
        // onCreate.
        super.setContentView(LayoutInflater.from(dynamicContext)
				.inflate(R.layout.pause_page, null));
        loadData(savedInstanceState);
        initViews();
        bindListeners();
        GAUtils.submitScreen("pause");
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
            // At most two cells: 5 ads give 2, 1 gives 1, none gives an empty grid.
            return activity.adList.size() <= 2 ? activity.adList.size() : 2;
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position, not the ad; the click handler looks the ad up by position.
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
            // Inflated cells keep their ViewHolder in the tag, and recycled ones reuse it.
            if(convertView == null)
            {
                convertView = LayoutInflater.from(activity.dynamicContext).inflate(R.layout.pause_ad_item, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView)convertView.findViewById(R.id.iv_ad);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            // The bitmap is read from the ad's stored file path on every bind.
            holder.imageView.setImageBitmap(PlatformTools.getDiskBitmap(((AdShowModel)activity.adList.get(position)).filePath));
            // A new listener per bind carries the current position, so a recycled cell opens the
            // ad it now shows.
            holder.imageView.setOnClickListener(new AdClickListener(this, position));
            return convertView;
        }

        final PauseActivity activity;

        GridViewAdapter(PauseActivity owner)
        {
            activity = owner;
        }

        static class AdClickListener
            implements android.view.View.OnClickListener
        {

            @Override
            public void onClick(View v)
            {
                // Any linkType other than 1 or 2 leaves the click without effect.
                int linkType = ((AdShowModel)adapter.activity.adList.get(position)).linkType;
                String link = ((AdShowModel)adapter.activity.adList.get(position)).link;
                // 1: open the ad link; 2: launch or download the game store app
                if(linkType == 1)
                {
                    Logger.d(PauseActivity.tag, (new StringBuilder("click AD.link=")).append(((AdShowModel)adapter.activity.adList.get(position)).link).toString());
                    GAUtils.submitEvent("pause_link_banner", ((AdShowModel)adapter.activity.adList.get(position)).link, "native");
                    // A null or empty link stops here, after the event is logged.
                    if(link == null || link.equals(""))
                        return;
                    try
                    {
                        // A failure to start the view intent, such as no app handling the link, is
                        // caught and only logged.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((AdShowModel)adapter.activity.adList.get(position)).link));
                        Logger.d(PauseActivity.tag, (new StringBuilder("intent=")).append(intent).toString());
                        adapter.activity.that.startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        Logger.e(PauseActivity.tag, "open ad link failed");
                    }
                } else
                if(linkType == 2)
                    if(AppUtils.isAppInstalled(adapter.activity.that, adapter.activity.gstorePackageName))
                    {
                        // Installed: hands the game store package to runApp; no analytics event is
                        // sent on this path.
                        Logger.d(PauseActivity.tag, (new StringBuilder(String.valueOf(adapter.activity.gstorePackageName))).append(" has install, run app").toString());
                        AppUtils.runApp(adapter.activity.that, adapter.activity.gstorePackageName);
                    } else
                    if(link != null && !link.equals(""))
                    {
                        // Not installed and the link is not empty: opens the link; an empty link
                        // does nothing.
                        Logger.d(PauseActivity.tag, (new StringBuilder(String.valueOf(adapter.activity.gstorePackageName))).append(" not install, download").toString());
                        try
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((AdShowModel)adapter.activity.adList.get(position)).link));
                            Logger.d(PauseActivity.tag, (new StringBuilder("intent=")).append(intent).toString());
                            adapter.activity.that.startActivity(intent);
                        }
                        catch(Exception e)
                        {
                            Logger.e(PauseActivity.tag, "open ad link failed");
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

    /** Views of one ad cell on the pause page. */
    static class ViewHolder {
        ImageView imageView;
    }

    /** Continue (close) on the pause page: as the back key, reports complete and closes the page. */
    static class CloseClickListener implements View.OnClickListener {
        final PauseActivity activity;

        CloseClickListener(PauseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            GAUtils.submitEvent("pause_btn_continue", "default", "native");
            if (PauseActivity.pauseCompleteListener != null) {
                PauseActivity.pauseCompleteListener.onComplete();
            }
            RecordDataUtil.reportData(activity.that, null, "Commplatform.pause continue", null, null);
            // Finishes the proxy activity that hosts the page.
            activity.that.finish();
        }
    }
}
