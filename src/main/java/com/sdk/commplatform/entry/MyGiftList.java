package com.sdk.commplatform.entry;

/** The player's gifts, as the getSubGiftList reply lists them. */
public class MyGiftList {
	public int totalCount;
	public java.util.List<GiftInfo> giftList;
}
