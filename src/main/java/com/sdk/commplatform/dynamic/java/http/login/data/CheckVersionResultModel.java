package com.sdk.commplatform.dynamic.java.http.login.data;

import java.util.Vector;

/** Version check reply; appFile holds the offered versions (AppFile). */
public class CheckVersionResultModel {
    public int operResultCode;
    public String operDesc;
    public Vector appFile = new Vector();
}
