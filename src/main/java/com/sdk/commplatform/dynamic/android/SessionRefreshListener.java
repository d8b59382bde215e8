/*
 * Receives the outcome of one session refresh sent by RefreshThread. Success stores the new token
 * and expiry through saveSession. Every error path, whether transport or server, calls
 * retryInvalidSession on the same Commplatform.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.login.callback.SessionRefreshCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

class SessionRefreshListener implements SessionRefreshCallback
{
    final RefreshThread refreshThread;
    
    SessionRefreshListener(final RefreshThread refreshThread) {
        super();
        this.refreshThread = refreshThread;
    }
    
    @Override
    public void onCanceled(final Object target) {
        // Reaches the platform through the refresh thread that created this listener.
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public boolean onCommonInterfaceError(final Object target, final int code, final String msg) {
        this.refreshThread.commplatform.retryInvalidSession();
        // Unlike the other error hooks, this one returns true after the retry has been requested.
        return true;
    }
    
    @Override
    public void onConnectError(final Object target, final int code) {
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public void onHttpError(final Object target, final int httpStatus) {
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public void onRequestTimeout(final Object target) {
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public void sessionRefreshFailure(final int code) {
        Logger.d("NdCommplatform", "RefreshThread sessionRefreshFailure");
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public void sessionRefreshSuccess(final String token, final int expires) {
        Logger.d("NdCommplatform", "RefreshThread sessionRefreshSuccess");
        // The refreshed session replaces the stored one.
        this.refreshThread.commplatform.saveSession(token, expires);
    }
}
