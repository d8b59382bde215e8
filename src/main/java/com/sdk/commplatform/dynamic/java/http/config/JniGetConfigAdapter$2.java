package com.sdk.commplatform.dynamic.java.http.config;

import com.sdk.commplatform.dynamic.java.http.IParseJniXml;
import com.sdk.commplatform.dynamic.java.http.config.data.ChannelConfigModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fills a ChannelConfigModel from the config XML, one field per known element. Unknown elements
 * are skipped, and a repeated element overwrites the earlier value.
 */
class JniGetConfigAdapter$2 implements IParseJniXml
{
    final JniGetConfigAdapter adapter;
    final ChannelConfigModel configModel;

    JniGetConfigAdapter$2(JniGetConfigAdapter adapter, ChannelConfigModel model)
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
            configModel.MMChannel = pullParse.nextText();
        }
    }

    @Override
    public void onEndTag(KXmlParser pullParse, String name)
    {}
}
