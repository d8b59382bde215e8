package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;

/** Outcome of a SKU price query. */
public interface QuerySkuDetailCallback extends IRequestCallBack {

    /** The prices were read. */
    void querySkuDetailSuccess(SkuDetailResultModel result);

    /** The query failed. */
    void querySkuDetailFail();
}
