package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.BundleList;

/** Outcome of a bundle query. */
public interface GetPkgInfoCallback extends IRequestCallBack {

    /** The bundles were read. */
    void getPkgInfoSuccess(BundleList list);

    /** The query failed. */
    void getPkgInfoFail();
}
