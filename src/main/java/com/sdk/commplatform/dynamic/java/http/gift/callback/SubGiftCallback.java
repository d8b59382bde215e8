package com.sdk.commplatform.dynamic.java.http.gift.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/** Outcome of taking a gift. */
public interface SubGiftCallback extends IRequestCallBack {

    /** The gift was taken; subGiftId names it. */
    void subGiftSuccess(String subGiftId);

    /** It was not taken. */
    void subGiftFailed();

    /** Only VIP players may take it. */
    void onNotVIP();

    /** It was taken before. */
    void onRepeated();

    /** None is left. */
    void onUsedOut();
}
