package com.sdk.commplatform.dynamic.java.http.gift.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.GiftList;

/** Outcome of a subscribed-gift list query. */
public interface GetSubGiftListCallback extends IRequestCallBack {

    /** The list was read. */
    void getSubGiftListSuccess(GiftList list);

    /** The query failed. */
    void getSubGiftListFailed();
}
