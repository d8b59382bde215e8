/*
 * Turns the result of a user-modify request into calls on a CallbackListener. Success reports 0.
 * Failures report -16 for a rejected modify, -12 for a cancel, -23002 for a timeout and -1 for
 * other errors. After a success it also notifies the static Commplatform.profileUpdateListener, if
 * one is set, with the platform's current userProfile.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ProfileModifyCallback implements ModifyUserCallback {
    final Commplatform commplatform;
    final CallbackListener callbackListener;

    ProfileModifyCallback(Commplatform commplatform, CallbackListener callbackListener) {
        this.commplatform = commplatform;
        this.callbackListener = callbackListener;
    }

    @Override
    public void modifyUserFailed(int resultCode) {
        Logger.d("NdCommplatform", "modifyUser | modifyUserFailed, resultCode = " + resultCode);
        // The server result code is only logged, and the listener gets -16 whatever that code was.
        callbackListener.callback(-16, null);
    }

    @Override
    public void modifyUserSuccess() {
        Logger.d("NdCommplatform", "modifyUser | modifyUserSuccess, profileUpdateListener=" + String.valueOf(Commplatform.profileUpdateListener));
        // The caller is told first, so the profile listener runs after it. The data passed here is
        // the value 0, not null.
        callbackListener.callback(0, 0);
        if (Commplatform.profileUpdateListener != null) {
            // This passes commplatform.userProfile as it stands at this moment, because this class
            // does not update it from the request.
            Commplatform.profileUpdateListener.callback(0, this.commplatform.userProfile);
        }
    }

    @Override
    public void onCanceled(Object source) {
        Logger.d("NdCommplatform", "modifyUser | onCanceled");
        callbackListener.callback(-12, null);
    }

    @Override
    public boolean onCommonInterfaceError(Object source, int errorCode, String message) {
        Logger.d("NdCommplatform", "modifyUser | onCommonInterfaceError");
        callbackListener.callback(-1, null);
        return true;
    }

    @Override
    public void onConnectError(Object source, int errorCode) {
        Logger.d("NdCommplatform", "modifyUser | onConnectError");
        callbackListener.callback(-1, null);
    }

    @Override
    public void onHttpError(Object source, int errorCode) {
        Logger.d("NdCommplatform", "modifyUser | onHttpError");
        callbackListener.callback(-1, null);
    }

    @Override
    public void onRequestTimeout(Object source) {
        Logger.d("NdCommplatform", "modifyUser | onRequestTimeout");
        callbackListener.callback(-23002, null);
    }
}
