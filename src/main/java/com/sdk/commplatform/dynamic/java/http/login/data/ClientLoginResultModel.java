/*
 * Plain holder of a login result's expiry, token and user ID in public fields, with no behavior.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

public class ClientLoginResultModel {
    public int expires;
    public String token;
    public String userID;
}
