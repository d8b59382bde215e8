package com.sdk.commplatform.dynamic.java.http.usermanager.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.UserProfile;

/** Outcome of a profile query. */
public interface QueryUserCallback extends IRequestCallBack {

    /** The profile was read. */
    void queryUserSuccess(UserProfile profile);

    /** The query failed with code (-1 for an unreadable reply). */
    void queryUserFailed(int code);
}
