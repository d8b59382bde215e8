/*
 * Plain holder of client login values in public, mutable fields with no behavior.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

public class ClientLoginModel {
  public String secinfo;
  public String appID;
  public int pinType;
  public String externalUID;
  public String token;
  public int clientType ;
  public String versionCode;
}
