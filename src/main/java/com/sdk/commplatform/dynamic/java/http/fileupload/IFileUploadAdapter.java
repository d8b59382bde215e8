package com.sdk.commplatform.dynamic.java.http.fileupload;

import android.content.Context;

import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;

/** File upload to the hosting server. */
public interface IFileUploadAdapter {

    /** Uploads the file at filePath; the outcome arrives at callBack. */
    void fileUpload(Context context, String filePath, FileUploadCallBack callBack);
}
