package com.sdk.commplatform.dynamic.android.ui;

/** Hears that the player put off a forced SDK upgrade. */
public interface ForceUpgradeCallback {

    /** The upgrade page was closed without upgrading. */
    void onCancel();
}
