/*
 * Handles the answer to a session refresh request for Commplatform. sessionRefreshSuccess saves
 * the new session and expiry through saveSession; each other callback logs its own name and calls
 * invalidateSession.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.login.callback.SessionRefreshCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Session refresh listener. Every failure path, including cancel, drops the session through
 * invalidateSession, and only a successful refresh keeps a session.
 */
class RestoreSessionCallback implements SessionRefreshCallback {
   final Commplatform commplatform;

   RestoreSessionCallback(Commplatform commplatform) {
      this.commplatform = commplatform;
   }

   @Override
   public void onCanceled(Object tag) {
      Logger.d("NdCommplatform", "SessionRefreshCallback | onCanceled");
      this.commplatform.invalidateSession();
   }

   @Override
   public boolean onCommonInterfaceError(Object tag, int code, String message) {
      Logger.d("NdCommplatform", "SessionRefreshCallback | onCommonInterfaceError");
      this.commplatform.invalidateSession();
      // The session is dropped first, then true is returned to the caller.
      return true;
   }

   @Override
   public void onConnectError(Object tag, int code) {
      Logger.d("NdCommplatform", "SessionRefreshCallback | onConnectError");
      this.commplatform.invalidateSession();
   }

   @Override
   public void onHttpError(Object tag, int code) {
      Logger.d("NdCommplatform", "SessionRefreshCallback | onHttpError");
      this.commplatform.invalidateSession();
   }

   @Override
   public void onRequestTimeout(Object tag) {
      Logger.d("NdCommplatform", "SessionRefreshCallback | onRequestTimeout");
      this.commplatform.invalidateSession();
   }

   @Override
   public void sessionRefreshFailure(int code) {
      Logger.d("NdCommplatform", "SessionRefreshCallback | sessionRefreshFailure");
      this.commplatform.invalidateSession();
   }

   @Override
   public void sessionRefreshSuccess(String session, int expires) {
      Logger.d("NdCommplatform", "SessionRefreshCallback | sessionRefreshSuccess");
      // expires arrives here as an int and is passed to saveSession unchanged, whereas the login
      // callbacks pass expiry as a string.
      this.commplatform.saveSession(session, expires);
   }
}
