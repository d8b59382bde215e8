package com.sdk.commplatform.dynamic.java.http.pay.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

/** Outcome of a game-coin balance query. */
public interface GetVirtualBalanceCallback extends IRequestCallBack {

    /** The balance was read. */
    void getVirtualBalanceSuccess(GetVirtualBalanceModel result);

    /** The query failed. */
    void getVirtualBalanceFail();
}
