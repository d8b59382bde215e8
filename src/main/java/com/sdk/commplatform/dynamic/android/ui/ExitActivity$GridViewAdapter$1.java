package com.sdk.commplatform.dynamic.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Click handler for one exit grid cell. position indexes adList and is fixed when the cell is
 * bound.
 */
class ExitActivity$GridViewAdapter$1
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // linkType and link are read at click time, so they reflect adList as it is when the user
        // taps.
        int linkType = ((AdShowModel)adapter.activity.adList.get(position)).linkType;
        String link = ((AdShowModel)adapter.activity.adList.get(position)).link;
        // 1: open the ad link; 2: launch or download the game store app
        if(linkType == 1)
        {
            Logger.d(ExitActivity.tag, (new StringBuilder("click AD.link=")).append(((AdShowModel)adapter.activity.adList.get(position)).link).toString());
            // The click is reported even when link is null or empty; only the launch is skipped.
            GAUtils.submitEvent("exit_link_banner", ((AdShowModel)adapter.activity.adList.get(position)).link, "native");
            if(link == null || link.equals(""))
                return;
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
        // This is not an else branch, but linkType cannot be both 1 and 2, so at most one branch
        // runs. An installed store app is launched; otherwise link is opened with a VIEW intent.
        if(linkType == 2)
            if(AppUtils.isAppInstalled(adapter.activity.that, adapter.activity.gstorePackageName))
            {
                Logger.d(ExitActivity.tag, (new StringBuilder(String.valueOf(adapter.activity.gstorePackageName))).append(" has install, run app").toString());
                GAUtils.submitEvent("exit_link_gamestore", "launchapp", "native");
                AppUtils.runApp(adapter.activity.that, adapter.activity.gstorePackageName);
            } else
            {
                Logger.d(ExitActivity.tag, (new StringBuilder(String.valueOf(adapter.activity.gstorePackageName))).append(" not install, download").toString());
                GAUtils.submitEvent("exit_link_gamestore", ((AdShowModel)adapter.activity.adList.get(position)).link, "native");
                // Any exception while building or starting the intent is only logged, so a failed
                // launch leaves the exit page open.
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

    final ExitActivity$GridViewAdapter adapter;
    private final int position;

     ExitActivity$GridViewAdapter$1(ExitActivity$GridViewAdapter owner, int i)
    {
        adapter = owner;
        position = i;
    }
}
