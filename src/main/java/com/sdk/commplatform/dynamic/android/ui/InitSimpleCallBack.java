package com.sdk.commplatform.dynamic.android.ui;

/** Hears the end of the simple init that comes before most operations. */
public interface InitSimpleCallBack {

    /** The simple init failed. */
    void InitSimpleFailed();

    /** The simple init succeeded. */
    void InitSimpleSuccess();
}
