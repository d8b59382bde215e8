package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.UserProfile;

/** Profile requests. */
public interface IUserManagerAdapter {

    /** Changes the password; callback must be a SetPasswordCallback. */
    void modifyPassword(String token, String newPwd, String oldPwd, IRequestCallBack callback);

    /** Updates nick name and portrait; callback must be a ModifyUserCallback. */
    void modifyUser(String msisdn, String token, UserProfile user, IRequestCallBack callback);

    /** Reads the profile; callback must be a QueryUserCallback. */
    void queryUser(String msisdn, String token, String userID, IRequestCallBack callback);
}
