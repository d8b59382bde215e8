package com.sdk.commplatform.dynamic.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Click handler for one pause cell. position is fixed at bind time and indexes adList, which is
 * read at click time.
 */
class PauseActivity$GridViewAdapter$1
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // linkType picks exactly one branch: 1 opens the link, 2 goes to the store app, and any
        // other value does nothing.
        int linkType = ((AdShowModel)adapter.activity.adList.get(position)).linkType;
        String link = ((AdShowModel)adapter.activity.adList.get(position)).link;
        // 1: open the ad link; 2: launch or download the game store app
        if(linkType == 1)
        {
            Logger.d(PauseActivity.tag, (new StringBuilder("click AD.link=")).append(((AdShowModel)adapter.activity.adList.get(position)).link).toString());
            // Reported before the empty check, so clicks on an empty link are still counted.
            GAUtils.submitEvent("pause_link_banner", ((AdShowModel)adapter.activity.adList.get(position)).link, "native");
            if(link == null || link.equals(""))
                return;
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
        } else
        if(linkType == 2)
            if(AppUtils.isAppInstalled(adapter.activity.that, adapter.activity.gstorePackageName))
            {
                // An installed store app is launched without submitting an event.
                Logger.d(PauseActivity.tag, (new StringBuilder(String.valueOf(adapter.activity.gstorePackageName))).append(" has install, run app").toString());
                AppUtils.runApp(adapter.activity.that, adapter.activity.gstorePackageName);
            } else
            if(link != null && !link.equals(""))
            {
                // When the store app is not installed, only a non-empty link is opened; an empty
                // link does nothing.
                Logger.d(PauseActivity.tag, (new StringBuilder(String.valueOf(adapter.activity.gstorePackageName))).append(" not install, download").toString());
                // Exceptions while building or starting the intent are only logged, and the pause
                // page stays open.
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

    final PauseActivity$GridViewAdapter adapter;
    private final int position;

     PauseActivity$GridViewAdapter$1(PauseActivity$GridViewAdapter owner, int i)
    {
        adapter = owner;
        position = i;
    }
}
