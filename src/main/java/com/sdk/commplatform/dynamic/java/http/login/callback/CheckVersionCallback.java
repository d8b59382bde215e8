package com.sdk.commplatform.dynamic.java.http.login.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;

/** Outcome of a version check. */
public interface CheckVersionCallback extends IRequestCallBack {

    /** A newer version exists. */
    void newVersion(CheckVersionResultModel result);

    /** The version is current. */
    void noNewVersion();

    /** The check failed with the server's code. */
    void checkVersionFailure(int code);
}
