package com.sdk.commplatform.dynamic.java.http;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Events of parsing XML handed over by the native library (JniXmlAdapter.parseJniXml). */
public interface IParseJniXml {

    /** A start tag; may read the element's text from parser. */
    void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException;

    /** An end tag. */
    void onEndTag(KXmlParser parser, String name) throws XmlPullParserException, IOException;

    /** The XML was empty or not readable. */
    void onParseXmlError();
}
