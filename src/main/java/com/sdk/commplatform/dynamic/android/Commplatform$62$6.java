package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.UserProfile;

class Commplatform$62$6 implements Runnable {
    final Commplatform$62 parent;
    final UserProfile userProfile;

    Commplatform$62$6(Commplatform$62 parent, UserProfile userProfile) {
        this.parent = parent;
        this.userProfile = userProfile;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | queryUserSuccess");
        // Success is the only getProfile outcome that passes data: code 0 with the profile.
        parent.callbackListener.callback(0, userProfile);
    }
}
