/*
 * Turns config XML bytes into model objects. A caller takes the shared adapter from getInstance,
 * then calls parseConfig or parseChannelConfig. Each of those makes a fresh model, passes the
 * bytes with a matching parser to parseJniXml, and returns that model. The parser fills the model
 * field by field as start tags arrive, pulling each element's text with nextText, so the model
 * holds only what was read by the time parseJniXml returns. Each call gets its own parser and
 * model, and the two parsers share nothing but the adapter reference.
 */
package com.sdk.commplatform.dynamic.java.http.config;

import com.sdk.commplatform.dynamic.java.http.IParseJniXml;
import com.sdk.commplatform.dynamic.java.http.JniXmlAdapter;
import com.sdk.commplatform.dynamic.java.http.config.data.ChannelConfigModel;
import com.sdk.commplatform.dynamic.java.http.config.data.ConfigModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Parses the config XML that the native library makes of the config and channel files. */
public class JniGetConfigAdapter extends JniXmlAdapter {
    /**
     * Created on the first getInstance call and kept for the life of the class; nothing here
     * resets it.
     */
    private static JniGetConfigAdapter instance;

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build two
     * adapters.
     */
    public static synchronized JniGetConfigAdapter getInstance() {
        if (instance == null) {
            instance = new JniGetConfigAdapter();
        }
        return instance;
    }

    /** The system config; never null (fields stay null when the XML lacks them or is unreadable). */
    public ConfigModel parseConfig(Object notifyObj, byte[] xml) {
        // A new model per call means two parses never write into the same object; parsing twice
        // gives two independent results.
        ConfigModel model = new ConfigModel();
        parseJniXml(notifyObj, xml, new ConfigParser(this, model));
        return model;
    }

    /** The channel config; never null. */
    public ChannelConfigModel parseChannelConfig(Object notifyObj, byte[] xml) {
        // Same flow as parseConfig but with the channel parser; notifyObj is passed through
        // untouched.
        ChannelConfigModel model = new ChannelConfigModel();
        parseJniXml(notifyObj, xml, new ChannelConfigParser(this, model));
        return model;
    }

    /** Fills a ConfigModel from the config XML: each element named as a field sets that field. */
    static class ConfigParser implements IParseJniXml {
        final JniGetConfigAdapter adapter;
        final ConfigModel configModel;

        ConfigParser(JniGetConfigAdapter adapter, ConfigModel model) {
            this.adapter = adapter;
            configModel = model;
        }

        /**
         * Logs the same text as the channel parser's error handler, so the log alone does not say
         * which file failed; parseConfig still returns the partly filled model.
         */
        public void onParseXmlError() {
            Logger.d("JniGetConfigAdapter", "parseConfig error");
        }

        /**
         * Names are compared exactly, so an element spelled projectID falls through every branch
         * and leaves ProjectID null. Because nextText reads up to the end tag, an element holding
         * child elements instead of text makes the parser throw, and that exception propagates out
         * of onStartTag.
         */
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
                // ConfigModel has its own channel and SubProjectID, separate from the
                // ChannelConfigModel fields of the same names; the two files are read into
                // separate objects.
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

        /**
         * Nothing to do at end tags, since nextText takes each value whole at its start tag.
         */
        public void onEndTag(KXmlParser parser, String name) {
        }
    }

    /**
     * Fills a ChannelConfigModel from the config XML, one field per known element. Unknown elements
     * are skipped, and a repeated element overwrites the earlier value.
     */
    static class ChannelConfigParser implements IParseJniXml
    {
        final JniGetConfigAdapter adapter;
        final ChannelConfigModel configModel;

        ChannelConfigParser(JniGetConfigAdapter adapter, ChannelConfigModel model)
        {
            this.adapter = adapter;
            configModel =   model;
        }

        @Override
        public void onParseXmlError()
        {
            // This only logs. The model keeps whatever fields were filled before the error, and the
            // rest stay null.
            Logger.d("JniGetConfigAdapter", "parseConfig error");
        }

        @Override
        public void onStartTag(KXmlParser pullParse, String name) throws XmlPullParserException, IOException
        {
            // This matches on the parser's current name rather than the name argument. nextText moves
            // the parser to the element's end tag, so the element's text is consumed here.
            if ("channel".equals(pullParse.getName())) {
                configModel.channel = pullParse.nextText();
            }

            else if ("SubProjectID".equals(pullParse.getName())) {
                configModel.SubProjectID = pullParse.nextText();
            }

            else if ("AppId".equals(pullParse.getName())) {
                configModel.AppId = pullParse.nextText();
            }

            else if ("AppKey".equals(pullParse.getName())) {
                configModel.AppKey = pullParse.nextText();
            }

            else if ("appType".equals(pullParse.getName())) {
                configModel.appType = pullParse.nextText();
            }

            else if ("shellType".equals(pullParse.getName())) {
                configModel.shellType = pullParse.nextText();
            }

            else if ("CurrentSdkStaticVersion".equals(pullParse.getName())) {
                configModel.CurrentSdkStaticVersion = pullParse.nextText();
            }

            else if ("MMSDKVersion".equals(pullParse.getName())) {
                configModel.MMSDKVersion = pullParse.nextText();
            }

            else if ("ProviderList".equals(pullParse.getName())) {
                configModel.ProviderList = pullParse.nextText();
            }

            else if ("FeatureList".equals(pullParse.getName())) {
                configModel.FeatureList = pullParse.nextText();
            }

            else if ("channelid_100000".equals(pullParse.getName())) {
                // The element channelid_100000 is stored in MMChannel, so the field name does not
                // match the tag it comes from.
                configModel.MMChannel = pullParse.nextText();
            }
        }

        @Override
        public void onEndTag(KXmlParser pullParse, String name)
        {}
    }
}
