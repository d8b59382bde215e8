package com.sdk.commplatform.dynamic.java.http.fileupload.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of a file upload. */
public interface FileUploadCallBack extends IRequestCallBack {

    /** Uploaded; tempFilePath is where the server keeps it. */
    void fileUploadSuccess(String tempFilePath);

    /** Not uploaded, with code. */
    void fileUploadFailed(int code);
}
