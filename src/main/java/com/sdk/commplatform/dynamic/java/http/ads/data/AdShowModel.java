package com.sdk.commplatform.dynamic.java.http.ads.data;

/** An ad with its downloaded picture file, as the pause and exit pages show it. */
public class AdShowModel {
    public int order;
    public int adType;
    public int linkType;
    public String picUrl;
    public String link;
    public String filePath;
}
