/*
 * Plain stand-in for a class of the Facebook Android SDK (com.facebook), with only the members
 * this project calls. It signs nobody in: every login ends cancelled.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/** A finished login; the stand-in never makes one. */
public final class LoginResult {
    private final AccessToken accessToken;

    private LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
