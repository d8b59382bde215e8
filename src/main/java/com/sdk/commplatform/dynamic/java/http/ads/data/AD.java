package com.sdk.commplatform.dynamic.java.http.ads.data;

/** An ad from the init reply; adType 1 pause page, 2 exit page; linkType 1 open link, 2 game store. */
public class AD {
    public int order;
    public int adType;
    public int linkType;
    public String picUrl;
    public String link;

    @Override
    public String toString() {
        return "AD [order=" + order + ", adType=" + adType + ", linkType=" + linkType + ", picUrl="
                + picUrl + ", link=" + link + "]";
    }
}
