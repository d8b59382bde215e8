package com.sdk.commplatform.dynamic.java.http.login.data;

/** A request model sent as an XML body. */
public interface XmlInterface {

    /** The request body. */
    String toXML();
}
