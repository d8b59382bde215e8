package com.sdk.commplatform.dynamic.android.sms;

/** Hears whether an SMS the SDK sent went out. */
public interface ISendSmsStatusCallBack {

    /** The SMS was not sent. */
    void sendSmsStatusFailed();

    /** The SMS was sent. */
    void sendSmsStatusSuccess();
}
