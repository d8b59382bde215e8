package com.sdk.commplatform.dynamic.android.ui;

/** Hears what happens on an SDK web page (login, pay, recharge and the like). */
public interface OperationCallback {

    /** The page signed the player in on the way; session and its expiry. */
    void innerLoginSuccess(String session, String expires);

    /** The page ended without a result. */
    void operationEnd();

    /** The page finished its job: session, its expiry and the result code. */
    void operationSuccess(String session, String expires, int code);

    /** The page no longer holds the operation lock. */
    void operationUnLock();
}
