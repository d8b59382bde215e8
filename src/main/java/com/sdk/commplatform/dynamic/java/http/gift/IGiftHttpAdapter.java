package com.sdk.commplatform.dynamic.java.http.gift;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

abstract public interface IGiftHttpAdapter {

    /**
     * Arguments in order: token, pageNo, pageSize, queryType, appID. The callback must be a
     * GetGiftListCallback.
     */
    public abstract void getGiftList(String paramString1, int paramInt1, int paramInt2, int paramInt3, String paramString2,
            IRequestCallBack paramIRequestCallBack);

    public abstract void getSubGiftList(String paramString, IRequestCallBack paramIRequestCallBack);

    public abstract void subGift(String paramString1, String paramString2, IRequestCallBack paramIRequestCallBack);
}
