package com.sdk.commplatform.entry;

/** The bundles (packages) on offer, as the queryBundle reply lists them. */
public class BundleList {
	public int totalCount;
	public java.util.List<BundleInfo> bundleList;
}
