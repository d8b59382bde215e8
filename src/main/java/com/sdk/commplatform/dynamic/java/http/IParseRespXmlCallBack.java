package com.sdk.commplatform.dynamic.java.http;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Events of parsing one reply (AbstractHttpAdapter.parseRespXml): the tags as they come, then the
 * outcome decided by operResultCode.
 */
public interface IParseRespXmlCallBack {

    /** The reply's operResultCode. */
    void onGetResultCode(int code);

    /** A start tag other than operResultCode; may read the element's text from parser. */
    void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException;

    /** An end tag. */
    void onEndTag(KXmlParser parser, String name) throws XmlPullParserException, IOException;

    /** The result code was 0. */
    void onInterfaceSuccess(Object target);

    /** The result code was an error not handled by onCommonInterfaceError. */
    void onInterfaceError(Object target, KXmlParser parser, int code, String msg);

    /** The result code is one shared by all requests; returns true when handled. */
    boolean onCommonInterfaceError(Object target, int code, String msg);

    /** The reply was not readable XML. */
    void onParseXmlError();
}
