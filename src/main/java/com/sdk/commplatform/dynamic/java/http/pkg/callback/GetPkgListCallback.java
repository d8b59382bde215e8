package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.MyBundleList;

/** Outcome of the player's bundle list query. */
public interface GetPkgListCallback extends IRequestCallBack {

    /** The list was read. */
    void getPkgListSuccess(MyBundleList list);

    /** The query failed. */
    void getPkgListFail();
}
