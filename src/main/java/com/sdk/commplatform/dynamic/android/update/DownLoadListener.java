package com.sdk.commplatform.dynamic.android.update;

/** Hears the course of a download run by DownLoadThread. */
public interface DownLoadListener {

    /** The download failed with this code and message. */
    void onError(Object task, int code, String message);

    /** The download finished; its bytes (may be null when written to a file) and length. */
    void onFinish(Object task, byte[] data, int length);

    /** The download reached this percentage. */
    void onProgress(Object task, int percent);

    /** The download started. */
    void onStart();
}
