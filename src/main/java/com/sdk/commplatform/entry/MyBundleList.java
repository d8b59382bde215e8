package com.sdk.commplatform.entry;

/** The bundles the player has subscribed, as the getSubBundle reply lists them. */
public class MyBundleList {
	public int totalCount;
	public java.util.List<BundleInfo> bundleList;
}
