/*
 * Handles the outcomes of the auto-login page for one login attempt started by Commplatform. On
 * success it copies the returned tokens and account into SDKSharePreference and reports 0 to the
 * game's listener. Failure and account switching both fall back to applyAutoLoginPolicy. The
 * guest-to-account case opens a web page through ProxyActivity and registers
 * GuestToAccountPageCallback to receive that page's result. unLocked and the inner page's
 * operationUnLock clear the static Commplatform.operationLocked flag.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.AutoLoginAndSwitchAccountCallBack;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.LoginStatus;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;

class AutoLoginPageCallback implements AutoLoginAndSwitchAccountCallBack {
   final Commplatform commplatform;
   final MiscCallbackListener.OnLoginProcessListener loginListener;
   /**
    * Wall-clock milliseconds at which the attempt began. Each report sends now minus this value as
    * the elapsed time, e.g. a start of 10000 and a finish of 12500 reports "2500".
    */
   final long startTime;

   AutoLoginPageCallback(Commplatform commplatform, MiscCallbackListener.OnLoginProcessListener loginListener, long startTime) {
      this.commplatform = commplatform;
      this.loginListener = loginListener;
      this.startTime = startTime;
   }

   @Override
   public void autoLoginFail(int resultCode) {
      Logger.d("NdCommplatform", "jumpToAutoLoginPage | autoLoginFail");
      this.commplatform.applyAutoLoginPolicy(this.loginListener, 0);
      long now = System.currentTimeMillis();
      // The raw failure code goes in the last report field. Success sends "0" and switchAccount
      // sends the text "switchAccount", so the same endpoint can tell the three outcomes apart.
      RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(now - this.startTime), resultCode + "");
   }

   @Override
   public void autoLoginSuccess(AutoLoginResultModel model) {
      Logger.d("NdCommplatform", "jumpToAutoLoginPage | autoLoginSuccess");
      // The numeric expires is passed on as its decimal string, the same form the web-page
      // callbacks receive.
      this.commplatform.handleLoginSuccess(model.token, String.valueOf(model.expires));
      SDKSharePreference.setOAuthToken(Commplatform.appContext, model.extToken);
      // loginType 1 stores an account login and records the account as both login and auth
      // account. Type 2 stores a guest login with account type 2. Any other value stores only the
      // tokens written above.
      if(model.loginType == 1) {
         Logger.d("NdCommplatform", "loginType == 1");
         SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.AccountLogin.toString());
         SDKSharePreference.setLoginAccount(Commplatform.appContext, model.account);
         SDKSharePreference.setAuthAccount(Commplatform.appContext, model.account);
      } else if(model.loginType == 2) {
         Logger.d("NdCommplatform", "loginType == 2");
         SDKSharePreference.setLoginAccountType(Commplatform.appContext, 2);
         SDKSharePreference.setLoginStatus(Commplatform.appContext, LoginStatus.GuestLogin.toString());
         SDKSharePreference.setLoginAccount(Commplatform.appContext, model.account);
      }

      // By the time the listener hears 0, all preferences above have already been written.
      this.loginListener.finishLoginProcess(0);
      long now = System.currentTimeMillis();
      RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(now - this.startTime), "0");
   }

   @Override
   public void guestToAccount() {
      Logger.d("NdCommplatform", "jumpToAutoLoginPage | guestToAccount");
      // Builds the guest-binding page request. ProxyActivity is started with extra.class naming
      // WebviewActivity, and the assembled URL travels in the extras bundle under "url".
      Intent intent = new Intent();
      intent.setClass(Commplatform.appContext, ProxyActivity.class);
      StringBuffer url = new StringBuffer();
      url.append(ServerUrl.getPortalONEHttpsAddr());
      url.append("/tpf/i/guest.action");
      // The current session id, the init app id and the auth token read through JniUtilsWrapper
      // from the JNI database directory are sent as query parameters.
      url.append("?token=").append(Commplatform.sessionId);
      url.append("&appID=").append(SDKSharePreference.getInitAppID(Commplatform.appContext));
      url.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(Commplatform.appContext)));
      TelephonyManager telephonyManager = (TelephonyManager)Commplatform.appContext.getSystemService("phone");
      // Any state but TelephonyManager.SIM_STATE_READY, including no SIM, sends 0.
      if(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
         Logger.d("NdCommplatform", "getSimState = TelephonyManager.SIM_STATE_READY");
         url.append("&simCardStatus=").append("1");
      } else {
         Logger.d("NdCommplatform", "getSimState != TelephonyManager.SIM_STATE_READY");
         url.append("&simCardStatus=").append("0");
      }

      intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.ui.WebviewActivity");
      Bundle bundle = new Bundle();
      bundle.putString("url", url.toString());
      intent.putExtras(bundle);
      Commplatform.appContext.startActivity(intent);
      // Registers the callback for this page's result. It holds this object so it can reach the
      // same Commplatform and game listener.
      WebviewActivity.setNdCommCallback(new GuestToAccountPageCallback(this));
   }

   @Override
   public void switchAccount() {
      Logger.d("NdCommplatform", "jumpToAutoLoginPage | switchAccount");
      // Switching account is handled like a failure: the login policy is applied again with the
      // same listener and 0.
      this.commplatform.applyAutoLoginPolicy(this.loginListener, 0);
      long now = System.currentTimeMillis();
      RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/autoLogin.action", String.valueOf(now - this.startTime), "switchAccount");
   }

   @Override
   public void unLocked() {
      Commplatform.operationLocked = false;
      Logger.d("NdCommplatform", "jumpToAutoLoginPage | operationUnLock");
   }

   /**
    * Web page callback for guest-to-account binding, registered by AutoLoginPageCallback.guestToAccount.
    */
   static class GuestToAccountPageCallback implements OperationCallback {
      /**
       * Outer callback whose Commplatform and login listener this page reuses.
       */
      final AutoLoginPageCallback parent;

      GuestToAccountPageCallback(AutoLoginPageCallback parent) {
         this.parent = parent;
      }

      @Override
      public void innerLoginSuccess(String session, String expires) {
         Logger.d("NdCommplatform", "innerlogin operationSuccess expires = " + expires);
         // Both success paths do the same work: record the session through handleLoginSuccess,
         // then report 0.
         this.parent.commplatform.handleLoginSuccess(session, expires);
         this.parent.loginListener.finishLoginProcess(0);
      }

      @Override
      public void operationEnd() {
         Logger.d("NdCommplatform", "login operationEnd mLoginStatus = " + SDKSharePreference.getPreferencesLoginStatus(Commplatform.appContext));
         // Ending the page reports -12 unless the stored status reads AccountLogin; when it does,
         // nothing further is sent.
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
}
