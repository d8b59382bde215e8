/*
 * Plain stand-in for a class of the Facebook Android SDK (com.facebook), with only the members
 * this project calls. It signs nobody in: every login ends cancelled.
 */
package com.facebook;

/** Outcome of a Facebook operation. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
