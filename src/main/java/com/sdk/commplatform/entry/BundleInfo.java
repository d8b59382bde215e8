package com.sdk.commplatform.entry;

/** One bundle (package) of the platform: its id, name, description and price. */
public class BundleInfo {
	public String bundleID;
	public String bundleName;
	public String description;
	public String price;
}
