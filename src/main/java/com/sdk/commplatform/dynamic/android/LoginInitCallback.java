/*
 * Continues a login once simple initialisation reports its result. Success starts login through
 * loginByType with type 0; failure clears operationLocked and reports -12 to the game's listener.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

class LoginInitCallback implements InitSimpleCallBack {
   final Commplatform commplatform;
   final MiscCallbackListener.OnLoginProcessListener loginListener;

   LoginInitCallback(Commplatform commplatform, MiscCallbackListener.OnLoginProcessListener loginListener) {
      this.commplatform = commplatform;
      this.loginListener = loginListener;
   }

   @Override
   public void InitSimpleFailed() {
      // Failure ends the attempt here, so the lock is cleared before the listener hears -12.
      Commplatform.operationLocked = false;
      Logger.d("NdCommplatform", "Login operationUnLock");
      this.loginListener.finishLoginProcess(-12);
   }

   @Override
   public void InitSimpleSuccess() {
      this.commplatform.loginByType(0, this.loginListener);
   }
}
