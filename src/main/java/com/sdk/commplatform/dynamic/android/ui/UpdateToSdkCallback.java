package com.sdk.commplatform.dynamic.android.ui;

/** Hears that the player cancelled the game update page. */
public interface UpdateToSdkCallback {

    /** A mandatory update was cancelled. */
    void mandatoryUpdateCanCel();

    /** An optional update was cancelled; whether the dynamic SDK must still be force-updated. */
    void tipsUpdateCanCel(boolean isNeedForceUpdateDynamic);
}
