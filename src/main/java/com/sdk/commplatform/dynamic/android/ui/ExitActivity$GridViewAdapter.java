package com.sdk.commplatform.dynamic.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;

class ExitActivity$GridViewAdapter extends BaseAdapter
{

    @Override
    public int getCount()
    {
        // Shows at most 8 ads: 12 ads give 8 cells, and 5 give 5.
        return activity.adList.size() > 8 ? 8 : activity.adList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the AdShowModel; code that needs the ad reads adList
        // directly.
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
        ExitActivity$ViewHolder holder;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(activity.dynamicContext).inflate(0x7f03001d, null);
            holder = new ExitActivity$ViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(0x7f080071);
            convertView.setTag(holder);
        } else
        {
            holder = (ExitActivity$ViewHolder)convertView.getTag();
        }
        // A recycled cell gets a fresh bitmap and a fresh listener on every bind, so it never
        // keeps its previous position.
        holder.imageView.setImageBitmap(PlatformTools.getDiskBitmap(((AdShowModel)activity.adList.get(position)).filePath));
        holder.imageView.setOnClickListener(new ExitActivity$GridViewAdapter$1(this, position));
        return convertView;
    }

    final ExitActivity activity;

    ExitActivity$GridViewAdapter(ExitActivity exitactivity)
    {
        activity = exitactivity;
    }
}
