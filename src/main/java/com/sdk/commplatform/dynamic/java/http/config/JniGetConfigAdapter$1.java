package com.sdk.commplatform.dynamic.java.http.config;

import com.sdk.commplatform.dynamic.java.http.IParseJniXml;
import com.sdk.commplatform.dynamic.java.http.config.data.ConfigModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Fills a ConfigModel from the config XML: each element named as a field sets that field. */
class JniGetConfigAdapter$1 implements IParseJniXml {
    final JniGetConfigAdapter adapter;
    final ConfigModel configModel;

    JniGetConfigAdapter$1(JniGetConfigAdapter adapter, ConfigModel model) {
        this.adapter = adapter;
        configModel = model;
    }

    public void onParseXmlError() {
        Logger.d("JniGetConfigAdapter", "parseConfig error");
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("ProjectID".equals(name)) {
            configModel.ProjectID = parser.nextText();
        } else if ("PortalONEAddr".equals(name)) {
            configModel.PortalONEAddr = parser.nextText();
        } else if ("PortalONEPort".equals(name)) {
            configModel.PortalONEPort = parser.nextText();
        } else if ("PortalONEHttpsPort".equals(name)) {
            configModel.PortalONEHttpsPort = parser.nextText();
        } else if ("SdkVersion".equals(name)) {
            configModel.SdkVersion = parser.nextText();
        } else if ("SdkStaticVersion".equals(name)) {
            configModel.SdkStaticVersion = parser.nextText();
        } else if ("TestFlag".equals(name)) {
            configModel.TestFlag = parser.nextText();
        } else if ("GATrackId".equals(name)) {
            configModel.GATrackId = parser.nextText();
        } else if ("GAAccount".equals(name)) {
            configModel.GAAccount = parser.nextText();
        } else if ("SdkStaticVersionExt".equals(name)) {
            configModel.SdkStaticVersionExt = parser.nextText();
        } else if ("channel".equals(name)) {
            configModel.channel = parser.nextText();
        } else if ("SubProjectID".equals(name)) {
            configModel.SubProjectID = parser.nextText();
        } else if ("sharePackageName".equals(name)) {
            configModel.sharePackageName = parser.nextText();
        } else if ("kochavaAppId".equals(name)) {
            configModel.kochavaAppId = parser.nextText();
        } else if ("adjustAppToken".equals(name)) {
            configModel.adjustAppToken = parser.nextText();
        } else if ("adjustIapEventId".equals(name)) {
            configModel.adjustIapEventId = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
    }
}
