/*
 * Receives the result of a background auto-login request and turns it into a single
 * finishLoginProcess code for the game's listener. Every callback first clears
 * Commplatform.operationLocked and then reports a code. The codes are 0 on success, -12 on cancel,
 * -23002 on timeout, and -1 for a login failure or any connection, HTTP or interface error. On
 * success the token and expiry go to handleLoginSuccess, and the extra token and account name are
 * stored in SDKSharePreference using the context passed to the constructor.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.login.callback.AutoLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class AutoLoginResultCallback implements AutoLoginCallback {
   final Commplatform commplatform;
   final MiscCallbackListener.OnLoginProcessListener loginListener;
   final Context context;

   AutoLoginResultCallback(Commplatform commplatform, MiscCallbackListener.OnLoginProcessListener loginListener, Context context) {
      this.commplatform = commplatform;
      this.loginListener = loginListener;
      this.context = context;
   }

   @Override
   public void autoLoginFail(int resultCode) {
      Logger.d("NdCommplatform", "autoLoginRequest | autoLoginFail, resultCode = " + resultCode);
      Commplatform.operationLocked = false;
      this.loginListener.finishLoginProcess(-1);
   }

   @Override
   public void autoLoginSuccess(AutoLoginResultModel model) {
      Logger.d("NdCommplatform", "autoLoginSuccess");
      Commplatform.operationLocked = false;
      // A null model still reports success with 0; only the session and account storage is
      // skipped.
      if(model != null) {
         this.commplatform.handleLoginSuccess(model.token, String.valueOf(model.expires));
         SDKSharePreference.setOAuthToken(this.context, model.extToken);
         // Unlike AutoLoginPageCallback, this path writes no account type (handleLoginSuccess sets account login), only the
         // account names.
         if(model.loginType == 1) {
            Logger.d("NdCommplatform", "autoLoginRequest | autoLoginSuccess, loginType == 1");
            SDKSharePreference.setLoginAccount(this.context, model.account);
            SDKSharePreference.setAuthAccount(this.context, model.account);
         } else if(model.loginType == 2) {
            Logger.d("NdCommplatform", "autoLoginRequest | autoLoginSuccess, loginType == 2");
            SDKSharePreference.setLoginAccount(this.context, model.account);
         }
      }

      this.loginListener.finishLoginProcess(0);
   }

   @Override
   public void onCanceled(Object tag) {
      Commplatform.operationLocked = false;
      // -12 matches the code the page callbacks send when a login page closes without an account
      // login.
      this.loginListener.finishLoginProcess(-12);
   }

   @Override
   public boolean onCommonInterfaceError(Object tag, int code, String message) {
      Commplatform.operationLocked = false;
      this.loginListener.finishLoginProcess(-1);
      // The interface error is reported as -1 and true is returned to the caller.
      return true;
   }

   @Override
   public void onConnectError(Object tag, int code) {
      Commplatform.operationLocked = false;
      this.loginListener.finishLoginProcess(-1);
   }

   @Override
   public void onHttpError(Object tag, int code) {
      Commplatform.operationLocked = false;
      this.loginListener.finishLoginProcess(-1);
   }

   @Override
   public void onRequestTimeout(Object tag) {
      Commplatform.operationLocked = false;
      // A timeout gets its own code, -23002, so the game can tell it apart from the generic -1
      // failure.
      this.loginListener.finishLoginProcess(-23002);
   }
}
