/*
 * Declares the three gift requests GiftHttpAdapter carries out: the paged gift list, the list of
 * taken gifts, and subGift, each answered through an IRequestCallBack.
 */
package com.sdk.commplatform.dynamic.java.http.gift;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

abstract public interface IGiftHttpAdapter {

    public abstract void getGiftList(String token, int pageNo, int pageSize, int queryType, String appID,
            IRequestCallBack callback);

    public abstract void getSubGiftList(String token, IRequestCallBack callback);

    public abstract void subGift(String token, String giftID, IRequestCallBack callback);
}
