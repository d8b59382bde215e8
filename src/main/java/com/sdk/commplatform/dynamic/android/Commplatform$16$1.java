package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

/**
 * Web page callback for guest-to-account binding, registered by Commplatform$16.guestToAccount.
 */
class Commplatform$16$1 implements OperationCallback {
   final Commplatform$16 parent;

   Commplatform$16$1(Commplatform$16 parent) {
      this.parent = parent;
   }

   @Override
   public void innerLoginSuccess(String session, String expires) {
      Logger.d("NdCommplatform", "innerlogin operationSuccess expires = " + expires);
      this.parent.commplatform.handleLoginSuccess(session, expires);
      this.parent.loginListener.finishLoginProcess(0);
   }

   @Override
   public void operationEnd() {
      // A page that closes without AccountLogin status reports -12. With AccountLogin nothing is
      // sent here, because the success handlers already report 0.
      Logger.d("NdCommplatform", "login operationEnd mLoginStatus = " + SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext));
      if(!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString())) {
         this.parent.loginListener.finishLoginProcess(-12);
      }

   }

   @Override
   public void operationSuccess(String session, String expires, int code) {
      Logger.d("NdCommplatform", "login operationSuccess expires = " + expires);
      this.parent.commplatform.handleLoginSuccess(session, expires);
      this.parent.loginListener.finishLoginProcess(0);
   }

   @Override
   public void operationUnLock() {
      Commplatform.operationLocked = false;
      Logger.d("NdCommplatform", "operationUnLock");
   }
}
