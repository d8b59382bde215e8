package com.sdk.commplatform.dynamic.java.http.fileupload;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;

import java.net.HttpURLConnection;

/**
 * Runs one upload off the caller's thread.
 */
class FileUploadAdapter$1 implements Runnable
{
    final FileUploadAdapter            adapter;
    final                              Context context;
    final                              String filePath;
    final                              FileUploadCallBack callBack;

    FileUploadAdapter$1(FileUploadAdapter adapter, Context context, String filePath, FileUploadCallBack callBack)
    {
        this.adapter =  adapter;
        this.context = context;
        this.filePath = filePath;
        this.callBack =  callBack;
    }

    public void run()
    {
        // With no hosting URL stored, the upload fails at once with 404 and no request is made.
        if (!TextUtils.isEmpty(SDKSharePreference.getHostingUrl(context)))
        {
            // The path starts with "/", so a hosting URL ending in "/" gives a double slash.
            String url = SDKSharePreference.getHostingUrl(context) + adapter.FILE_UPLOAD_DO;
            adapter.doPostRequest(context, url, filePath, callBack);
        }
        else
        {
            callBack.fileUploadFailed(HttpURLConnection.HTTP_NOT_FOUND);
        }
    }
}
