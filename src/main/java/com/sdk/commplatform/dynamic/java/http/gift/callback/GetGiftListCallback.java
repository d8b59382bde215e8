package com.sdk.commplatform.dynamic.java.http.gift.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.GiftList;

/** Outcome of a gift list query. */
public interface GetGiftListCallback extends IRequestCallBack {

    /** The list was read. */
    void getGiftListSuccess(GiftList list);

    /** The query failed. */
    void getGiftListFailed();
}
