package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.login.callback.SessionRefreshCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Every cancel, transport error or refresh failure leads to retryInvalidSession. Only
 * sessionRefreshSuccess passes a new session on.
 */
class SessionRefreshListener implements SessionRefreshCallback
{
    final RefreshThread refreshThread;
    
    SessionRefreshListener(final RefreshThread refreshThread) {
        super();
        this.refreshThread = refreshThread;
    }
    
    @Override
    public void onCanceled(final Object o) {
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public boolean onCommonInterfaceError(final Object o, final int n, final String s) {
        this.refreshThread.commplatform.retryInvalidSession();
        // Returns true after scheduling the retry, whatever the error code.
        return true;
    }
    
    @Override
    public void onConnectError(final Object o, final int n) {
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public void onHttpError(final Object o, final int n) {
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public void onRequestTimeout(final Object o) {
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public void sessionRefreshFailure(final int n) {
        Logger.d("NdCommplatform", "RefreshThread sessionRefreshFailure");
        this.refreshThread.commplatform.retryInvalidSession();
    }
    
    @Override
    public void sessionRefreshSuccess(final String s, final int n) {
        Logger.d("NdCommplatform", "RefreshThread sessionRefreshSuccess");
        // The refreshed session replaces the stored one.
        this.refreshThread.commplatform.saveSession(s, n);
    }
}
