package com.sdk.commplatform.dynamic.android.ui;

import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;

/** Hears the auto-login page: its result, or that the player chose another way in. */
public interface AutoLoginAndSwitchAccountCallBack {

    /** Auto login failed with this code. */
    void autoLoginFail(int code);

    /** Auto login succeeded with this reply. */
    void autoLoginSuccess(AutoLoginResultModel model);

    /** The guest chose to bind an account. */
    void guestToAccount();

    /** The player chose to switch account. */
    void switchAccount();

    /** The page released the operation lock. */
    void unLocked();
}
