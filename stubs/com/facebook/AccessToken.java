/*
 * Plain stand-in for a class of the Facebook Android SDK (com.facebook), with only the members
 * this project calls. It signs nobody in: every login ends cancelled.
 */
package com.facebook;

/** A signed-in user's token; the stand-in never issues one. */
public final class AccessToken {
    private final String userId;
    private final String token;

    private AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /** Replaces the current token (null signs out). */
    public static void setCurrentAccessToken(AccessToken accessToken) {
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
