package com.sdk.commplatform.dynamic.java.http.config;

import com.sdk.commplatform.dynamic.java.http.JniXmlAdapter;
import com.sdk.commplatform.dynamic.java.http.config.data.ChannelConfigModel;
import com.sdk.commplatform.dynamic.java.http.config.data.ConfigModel;

/** Parses the config XML that the native library makes of the config and channel files. */
public class JniGetConfigAdapter extends JniXmlAdapter {
    private static JniGetConfigAdapter instance;

    public static synchronized JniGetConfigAdapter getInstance() {
        if (instance == null) {
            instance = new JniGetConfigAdapter();
        }
        return instance;
    }

    /** The system config; never null (fields stay null when the XML lacks them or is unreadable). */
    public ConfigModel parseConfig(Object notifyObj, byte[] xml) {
        ConfigModel model = new ConfigModel();
        parseJniXml(notifyObj, xml, new JniGetConfigAdapter$1(this, model));
        return model;
    }

    /** The channel config; never null. */
    public ChannelConfigModel parseChannelConfig(Object notifyObj, byte[] xml) {
        ChannelConfigModel model = new ChannelConfigModel();
        parseJniXml(notifyObj, xml, new JniGetConfigAdapter$2(this, model));
        return model;
    }
}
