/*
 * Relays the outcome of a user-profile query to a CallbackListener on the UI thread of the
 * activity that Commplatform.getTempActivity returns for the stored context. Each
 * QueryUserCallback method wraps its outcome in a small Runnable that holds this callback. The
 * Runnable logs the event and calls callbackListener.callback with a code and, only on success,
 * the profile. Timeout, HTTP, connect and common interface errors map to -1, cancel to -12, a
 * failed query to -16 and success to 0. The three fields are set once in the constructor and read
 * by the tasks.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.entry.UserProfile;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ProfileQueryCallback implements QueryUserCallback {
    final Commplatform commplatform;
    final Context context;
    final CallbackListener callbackListener;

    ProfileQueryCallback(Commplatform commplatform, Context context, CallbackListener callbackListener) {
        this.commplatform = commplatform;
        this.context = context;
        this.callbackListener = callbackListener;
    }

    @Override
    public void onCanceled(Object source) {
        // The listener runs through runOnUiThread, so it executes on that activity's UI thread: at
        // once if this is already the UI thread, otherwise after this method returns.
        this.commplatform.getTempActivity(context).runOnUiThread(new CancelTask(this));
    }

    @Override
    public boolean onCommonInterfaceError(Object source, int errorCode, String message) {
        // The result is posted before true is returned, so the listener has not necessarily run
        // when the caller sees true.
        this.commplatform.getTempActivity(context).runOnUiThread(new InterfaceErrorTask(this));
        return true;
    }

    @Override
    public void onConnectError(Object source, int errorCode) {
        this.commplatform.getTempActivity(context).runOnUiThread(new ConnectErrorTask(this));
    }

    @Override
    public void onHttpError(Object source, int errorCode) {
        this.commplatform.getTempActivity(context).runOnUiThread(new HttpErrorTask(this));
    }

    @Override
    public void onRequestTimeout(Object source) {
        this.commplatform.getTempActivity(context).runOnUiThread(new TimeoutTask(this));
    }

    @Override
    public void queryUserFailed(int resultCode) {
        // resultCode goes to the task only for the log line; the listener never receives it.
        this.commplatform.getTempActivity(context).runOnUiThread(new FailTask(this, resultCode));
    }

    @Override
    public void queryUserSuccess(UserProfile userProfile) {
        this.commplatform.getTempActivity(context).runOnUiThread(new SuccessTask(this, userProfile));
    }

    static class TimeoutTask implements Runnable {
        /**
         * Each task keeps the whole callback object and reads callbackListener from it only when
         * it runs.
         */
        final ProfileQueryCallback parent;

        TimeoutTask(ProfileQueryCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "getProfile | onRequestTimeout");
            // Timeout, HTTP, connect and interface errors all send -1 with null data, so the
            // listener cannot tell these four apart.
            parent.callbackListener.callback(-1, null);
        }
    }

    static class HttpErrorTask implements Runnable {
        final ProfileQueryCallback parent;

        HttpErrorTask(ProfileQueryCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "getProfile | onHttpError");
            parent.callbackListener.callback(-1, null);
        }
    }

    static class ConnectErrorTask implements Runnable {
        final ProfileQueryCallback parent;

        ConnectErrorTask(ProfileQueryCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "getProfile | onConnectError");
            parent.callbackListener.callback(-1, null);
        }
    }

    static class InterfaceErrorTask implements Runnable {
        final ProfileQueryCallback parent;

        InterfaceErrorTask(ProfileQueryCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "getProfile | onCommonInterfaceError");
            parent.callbackListener.callback(-1, null);
        }
    }

    static class CancelTask implements Runnable {
        final ProfileQueryCallback parent;

        CancelTask(ProfileQueryCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "getProfile | onCanceled");
            // Cancel gets its own code, -12, so the listener can tell it from the -1 errors.
            parent.callbackListener.callback(-12, null);
        }
    }

    static class SuccessTask implements Runnable {
        final ProfileQueryCallback parent;
        final UserProfile userProfile;

        SuccessTask(ProfileQueryCallback parent, UserProfile userProfile) {
            this.parent = parent;
            this.userProfile = userProfile;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "getProfile | queryUserSuccess");
            // This is the only path that passes non-null data; the profile is handed on exactly as
            // the query returned it.
            parent.callbackListener.callback(0, userProfile);
        }
    }

    static class FailTask implements Runnable {
        final ProfileQueryCallback parent;
        final int resultCode;

        FailTask(ProfileQueryCallback parent, int resultCode) {
            this.parent = parent;
            this.resultCode = resultCode;
        }

        @Override
        public void run() {
            Logger.d("NdCommplatform", "getProfile | queryUserFailed, resultCode = " + resultCode);
            // A server resultCode of 5, for example, is logged as "resultCode = 5", but the
            // listener still sees only -16.
            parent.callbackListener.callback(-16, null);
        }
    }
}
