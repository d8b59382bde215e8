/*
 * Handles the auto-login page opened from the client path. Success only reports 0 to the game's
 * listener, failure falls back to Commplatform.loginNoAuto, and unLocked clears the shared
 * operationLocked flag. Guest-to-account and switch-account requests do nothing here.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.ui.AutoLoginAndSwitchAccountCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ClientLoginPageCallback implements AutoLoginAndSwitchAccountCallBack {
   final Commplatform commplatform;
   final MiscCallbackListener.OnLoginProcessListener loginListener;

   ClientLoginPageCallback(Commplatform commplatform, MiscCallbackListener.OnLoginProcessListener loginListener) {
      this.commplatform = commplatform;
      this.loginListener = loginListener;
   }

   // 自动登录回调-登录验证失败
   @Override
   public void autoLoginFail(int resultCode) {
      Logger.d("NdCommplatform", "jumpToAutoPageExt | autoLoginFail");
      // The fallback receives the same listener, so the game's result comes from that later login.
      this.commplatform.loginNoAuto(this.loginListener, 0);
   }

   // 自动登录回调-登录验证成功
   @Override
   public void autoLoginSuccess(AutoLoginResultModel model) {
      Logger.d("NdCommplatform", "jumpToAutoPageExt | autoLoginSuccess");
      // Unlike AutoLoginPageCallback, no token or account is stored here; only the code 0 is
      // passed on.
      this.loginListener.finishLoginProcess(0);
   }

   // 游客登录时切换按钮的回调
   @Override
   public void guestToAccount() {}

   // 自动登录回调-登录切换
   @Override
   public void switchAccount() {}

   // 锁的回调
   @Override
   public void unLocked() {
      Commplatform.operationLocked = false;
      Logger.d("NdCommplatform", "jumpToAutoPageExt | operationUnLock");
   }
}
