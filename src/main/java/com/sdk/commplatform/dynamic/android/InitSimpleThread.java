/*
 * Runs the native simple initialisation on its own thread. It passes the app id, key, secret,
 * channel and open UDID given to the constructor, together with the JNI database directory and the
 * current Wi-Fi proxy.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;

class InitSimpleThread extends Thread {
   final Commplatform commplatform;
   final String ndAppId;
   final String ndAppKey;
   final String ndAppSecret;
   final String channel;
   final String openUdid;

   InitSimpleThread(Commplatform commplatform, String ndAppId, String ndAppKey, String ndAppSecret, String channel, String openUdid) {
      this.commplatform = commplatform;
      this.ndAppId = ndAppId;
      this.ndAppKey = ndAppKey;
      this.ndAppSecret = ndAppSecret;
      this.channel = channel;
      this.openUdid = openUdid;
   }

   @Override
   public void run() {
      // The directory and proxy are read when run executes, not when the thread object is created.
      JniUtilsWrapper.initSimple(this.ndAppId, this.ndAppKey, this.ndAppSecret, this.channel, this.openUdid, PlatformTools.getJniDbDir(Commplatform.appContext), AppUtils.getWifiProxy());
   }
}
