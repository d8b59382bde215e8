package com.sdk.commplatform;

/** Hears the end of the SDK's initialisation. */
public abstract class OnInitCompleteListener {

    /** Called when init ends: 0 done, 1 cancelled at a mandatory update, 2 failed. */
    public abstract void finishInitProcess(int code);
}
