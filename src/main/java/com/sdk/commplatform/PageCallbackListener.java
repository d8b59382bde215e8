package com.sdk.commplatform;

/** Holds the listeners of the SDK's own pages. */
public class PageCallbackListener {

    /** Hears that the pause page was closed and the game may continue. */
    public interface OnPauseCompleteListener {

        /** Called when the player leaves the pause page. */
        void onComplete();
    }
}
