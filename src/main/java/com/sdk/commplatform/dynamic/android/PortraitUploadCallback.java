package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.UserProfile;

/**
 * Upload step of a profile update. Failures call the listener: -16 for a failed upload, -12 for
 * cancel, -23002 for timeout, -1 otherwise. Success does not call it here; the listener is handed
 * on to Commplatform.modifyUser.
 */
class PortraitUploadCallback implements FileUploadCallBack {
    final Commplatform commplatform;
    final CallbackListener callbackListener;
    final UserProfile userProfile;
    final Context context;
    final String filePath;

    PortraitUploadCallback(Commplatform commplatform, CallbackListener callbackListener, UserProfile userProfile, Context context, String filePath) {
        this.commplatform = commplatform;
        this.callbackListener = callbackListener;
        this.userProfile = userProfile;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void fileUploadFailed(final int resultCode) {
        // The server's resultCode is only logged; the listener always receives -16.
        Logger.d("NdCommplatform", "fileUpload | fileUploadFailed, resultCode=" + resultCode);
        callbackListener.callback(-16, null);
    }

    @Override
    public void fileUploadSuccess(String portrait) {
        Logger.d("NdCommplatform", "fileUpload | fileUploadSuccess, filePath=" + portrait);
        // The new profile holds only the existing nickName and the portrait value returned by the
        // upload; other fields keep their defaults. userProfile must be non-null.
        UserProfile profile = new UserProfile();
        profile.nickName = userProfile.nickName;
        profile.portrait = portrait;
        commplatform.modifyUser(context, profile, callbackListener);
    }

    @Override
    public void onCanceled(Object source) {
        Logger.d("NdCommplatform", "fileUpload | onCanceled");
        callbackListener.callback(-12, null);
    }

    @Override
    public boolean onCommonInterfaceError(Object source, int errorCode, String message) {
        Logger.d("NdCommplatform", "fileUpload | onCommonInterfaceError");
        callbackListener.callback(-1, null);
        return true;
    }

    @Override
    public void onConnectError(Object source, int errorCode) {
        Logger.d("NdCommplatform", "fileUpload | onConnectError");
        callbackListener.callback(-1, null);
    }

    @Override
    public void onHttpError(Object source, int errorCode) {
        Logger.d("NdCommplatform", "fileUpload | onHttpError");
        callbackListener.callback(-1, null);
    }

    @Override
    public void onRequestTimeout(Object source) {
        Logger.d("NdCommplatform", "fileUpload | onRequestTimeout");
        callbackListener.callback(-23002, null);
    }
}
