package com.sdk.commplatform.entry;

import java.util.List;

/** A page of gifts and the total count the server reports. */
public class GiftList {
    public int totalCount;
    public List<GiftInfo> giftList;
}
