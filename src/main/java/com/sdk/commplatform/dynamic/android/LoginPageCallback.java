/*
 * Receives results from the normal login page for one login attempt. A success records the session
 * through handleLoginSuccess, reports 0 and sends a timing report with result "0". If the page
 * ends while the stored status is not AccountLogin, it reports -12, submits a failed-login event
 * and sends a timing report with "-1". innerLoginSuccess does nothing on this path.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;

class LoginPageCallback implements OperationCallback {
   final Commplatform commplatform;
   final MiscCallbackListener.OnLoginProcessListener loginListener;
   /**
    * Milliseconds at which the page was opened. Reports send the difference, e.g. opened at 10000
    * and finished at 12500 gives "2500".
    */
   final long startTime;

   LoginPageCallback(Commplatform commplatform, MiscCallbackListener.OnLoginProcessListener loginListener, long startTime) {
      this.commplatform = commplatform;
      this.loginListener = loginListener;
      this.startTime = startTime;
   }

   // 操作回调-操作成功
   @Override
   public void innerLoginSuccess(String session, String expires) {}

   // 操作回调-操作结束
   @Override
   public void operationEnd() {
      Logger.d("NdCommplatform", "loginNoAutoNormal | login operationEnd, mLoginStatus = " + SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext));
      // The check reads the stored status, so whenever it is AccountLogin, ending the page sends
      // no second result.
      if(!SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext).equals(LoginStatus.AccountLogin.toString())) {
         this.loginListener.finishLoginProcess(-12);
         GAUtils.submitEvent("pay_gamelogin_result", "account", "login failed");
         long now = System.currentTimeMillis();
         RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/loginPage.action", String.valueOf(now - this.startTime), "-1");
      }

   }

   // 操作回调-操作成功
   @Override
   public void operationSuccess(String session, String expires, int code) {
      Logger.d("NdCommplatform", "loginNoAutoNormal | login operationSuccess, expires = " + expires);
      this.commplatform.handleLoginSuccess(session, expires);
      // The game is told of success before the timing report is sent.
      this.loginListener.finishLoginProcess(0);
      long now = System.currentTimeMillis();
      RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/loginPage.action", String.valueOf(now - this.startTime), "0");
   }

   // 操作回调-解锁
   @Override
   public void operationUnLock() {
      Commplatform.operationLocked = false;
      Logger.d("NdCommplatform", "loginNoAutoNormal | login operationUnLock");
   }
}
