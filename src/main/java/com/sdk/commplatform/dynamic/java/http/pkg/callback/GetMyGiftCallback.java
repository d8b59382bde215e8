package com.sdk.commplatform.dynamic.java.http.pkg.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.entry.MyGiftList;

/** Outcome of the player's gift list query. */
public interface GetMyGiftCallback extends IRequestCallBack {

    /** The list was read. */
    void getMyGiftSuccess(MyGiftList list);

    /** The query failed. */
    void getMyGiftFailure();
}
