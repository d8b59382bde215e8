package com.sdk.commplatform.entry;

/** One gift as the gift replies describe it; isUsed is 1 once the player holds it. */
public class GiftInfo {
    public String giftId;
    public String giftName;
    public String briefDesc;
    public String detailDesc;
    public String expireTime;
    public String iconURL;
    public String appID;
    public String giftCode;
    public int isUsed;
}
