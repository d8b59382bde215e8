package com.sdk.commplatform.dynamic.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;

class PauseActivity$GridViewAdapter extends BaseAdapter
{

    @Override
    public int getCount()
    {
        // Caps the grid at two cells: 3 ads give 2, and 1 gives 1. This keeps it within the
        // at-most-two columns set in initViews.
        return activity.adList.size() <= 2 ? activity.adList.size() : 2;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the ad; the click handler reads adList directly.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        PauseActivity$ViewHolder holder;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(activity.dynamicContext).inflate(0x7f030022, null);
            holder = new PauseActivity$ViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(0x7f080071);
            convertView.setTag(holder);
        } else
        {
            holder = (PauseActivity$ViewHolder)convertView.getTag();
        }
        // Bitmap and listener are reset on every bind, so a recycled cell always follows its
        // current position.
        holder.imageView.setImageBitmap(PlatformTools.getDiskBitmap(((AdShowModel)activity.adList.get(position)).filePath));
        holder.imageView.setOnClickListener(new PauseActivity$GridViewAdapter$1(this, position));
        return convertView;
    }

    final PauseActivity activity;

     PauseActivity$GridViewAdapter(PauseActivity pauseactivity)
    {
        activity = pauseactivity;
    }
}
