/*
 * Parses the JSON string from the partner login call and turns it into one call on the caller's
 * CallbackListener. Only a success result also writes preferences, saving the token and the
 * account type before the listener is called.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.java.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the Facebook login through the partner facade: 000000 keeps the token and reports 0
 * with the Facebook user id, 000302 (cancel) reports -12, anything else -1.
 */
class FacebookLoginListener implements OnInvokeAPIListener {
    final Commplatform owner;
    final CallbackListener listener;

    FacebookLoginListener(Commplatform owner, CallbackListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(int apiType, String providerId, String result) {
        JSONObject json;
        try {
            // A result that is not valid JSON is logged and reported as -1, and the method returns
            // before any preference is written.
            json = new JSONObject(result);
        } catch (JSONException e) {
            Logger.e("NdCommplatform", "facebookLogin | bad result", e);
            listener.callback(-1, null);
            return;
        }
        // optString yields an empty string when resultCode is absent, so a missing code takes the
        // final -1 branch.
        String code = json.optString("resultCode");
        Logger.d("NdCommplatform", "facebookLogin | resultCode = " + code);
        if ("000000".equals(code)) {
            // If fbToken is absent, optString stores an empty token rather than failing.
            SDKSharePreference.setFaceBookAutoLoginToken(Commplatform.appContext, json.optString("fbToken"));
            SDKSharePreference.setLoginAccountType(Commplatform.appContext, SDKSharePreference.LOGIN_FACEBOOK_TYPE);
            listener.callback(0, json.optString("fbUserId"));
        } else if ("000302".equals(code)) {
            listener.callback(-12, null);
        } else {
            listener.callback(-1, null);
        }
    }
}
