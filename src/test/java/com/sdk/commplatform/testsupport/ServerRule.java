package com.sdk.commplatform.testsupport;

import android.os.Environment;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import com.sdk.commplatform.dynamic.android.config.SDKConfig;

/**
 * Starts the stand-in platform server on free loopback ports, points the SDK at it through the
 * external config files (the raw config with the address keys replaced) and stops it afterwards.
 * Use as {@code @Rule public ServerRule server = new ServerRule();} in a Robolectric test.
 */
public class ServerRule extends ExternalResource {
    private final String[] appVersions;
    /** The running server; tests set switches on it and read what it recorded. */
    public TestPlatformServer server;

    /** A rule whose server offers these app version codes to check version. */
    public ServerRule(String... appVersions) {
        this.appVersions = appVersions;
    }

    @Override
    protected void before() throws Throwable {
        server = new TestPlatformServer(appVersions);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.getSslContext().getSocketFactory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // SDKConfig fixes its paths when its class loads, which Robolectric does once per sandbox.
        String[] targets = {SDKConfig.EXTERNAL_CONFIG_PATH, SDKConfig.EXTERNAL_CONFIG_DEBUG_PATH};
        for (int i = 0; i < targets.length; i++) {
            String name = i == 0 ? "config" : "configdebug";
            File raw = new File("src/main/res/raw/" + name + ".properties");
            List<String> lines = new ArrayList<String>();
            if (raw.exists()) {
                for (String l : Files.readAllLines(raw.toPath(), StandardCharsets.UTF_8)) {
                    if (!l.matches("\\s*PortalONE(Addr|Port|HttpsPort)\\s*=.*")) {
                        lines.add(l);
                    }
                }
            }
            lines.add("PortalONEAddr=127.0.0.1");
            lines.add("PortalONEPort=" + server.getPort());
            lines.add("PortalONEHttpsPort=" + server.getHttpsPort());
            File target = new File(targets[i]);
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), lines, StandardCharsets.UTF_8);
        }
    }

    @Override
    protected void after() {
        server.stop();
    }
}
