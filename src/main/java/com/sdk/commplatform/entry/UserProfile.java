package com.sdk.commplatform.entry;

/** The player's profile: id, nick name, portrait URL and VIP flag (1 VIP). */
public class UserProfile {
    public String uid;
    public String nickName;
    public String portrait;
    public int isVIP;
}
