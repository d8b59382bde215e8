package com.sdk.commplatform.dynamic.java.http;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.ByteArrayInputStream;

import org.kxml2.io.KXmlParser;

/** Base of the parsers of XML that the native library hands over. */
public class JniXmlAdapter {
    private static final String TAG = "JniXmlAdapter";

    /**
     * Parses xml (UTF-8) at once, passing every start and end tag to callback; any failure, empty
     * input included, ends in onParseXmlError.
     */
    protected void parseJniXml(Object notifyObj, byte[] xml, IParseJniXml callback) {
        try {
            KXmlParser parser = new KXmlParser();
            parser.setInput(new ByteArrayInputStream(xml), "UTF-8");
            parser.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
            int event = parser.getEventType();
            while (event != KXmlParser.END_DOCUMENT) {
                if (event == KXmlParser.START_TAG) {
                    callback.onStartTag(parser, parser.getName());
                } else if (event == KXmlParser.END_TAG) {
                    callback.onEndTag(parser, parser.getName());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Logger.e(TAG, "parseJniXml", e);
            callback.onParseXmlError();
        }
    }
}
