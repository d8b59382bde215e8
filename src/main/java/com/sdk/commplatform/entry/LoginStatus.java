package com.sdk.commplatform.entry;

/** How the player is signed in; kept in the preferences by name. */
public enum LoginStatus {
    NotLogin, GuestLogin, AccountLogin
}
