package com.sdk.commplatform.dynamic.android.ui;

/** Hears the end of the game-shell loading page: init and subscription check. */
public interface IGameShellToSdkCallBack {

    /** Init and the subscription check both passed. */
    void initAndAuthSubSuccess();

    /** Init or the subscription check failed. */
    void initOrAuthSubFailed();
}
