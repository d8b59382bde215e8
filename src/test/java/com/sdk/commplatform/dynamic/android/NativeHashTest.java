/*
 * Checks that JniUtilsWrapper.isSameSdkHash accepts a file only when its SHA-256 equals the
 * <sdkHash> value the init reply carried, and that isSameHash does not accept the same file
 * against that reply.
 */
package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.testsupport.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

/** The native core's download checks rest on the hashes the init reply carried. */
@RunWith(RobolectricTestRunner.class)
public class NativeHashTest {
    @Rule public ServerRule rule = new ServerRule();

    @After
    public void tearDown() {
        CoreInitTest.stopSdk();
    }

    @Test
    public void sdkPackageMatchesOnlyTheHashOfTheInitReply() throws Exception {
        byte[] sdk = "sdk package".getBytes("UTF-8");
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(sdk)) {
            hash.append(String.format("%02x", b));
        }
        // The hash is lowercase hex, two digits per byte, and is placed in the init reply before
        // init runs.
        rule.server.setInitExtra("<sdkHash>" + hash + "</sdkHash>");
        assertEquals(0, CoreInitTest.init(Robolectric.buildActivity(Activity.class).setup().get()));

        File good = File.createTempFile("sdk", ".apk");
        File bad = File.createTempFile("sdk", ".apk");
        Files.write(good.toPath(), sdk);
        // Differs from the good content only in its last letter, so even a one-character change
        // must flip the result.
        Files.write(bad.toPath(), "sdk packagf".getBytes("UTF-8"));
        assertTrue(JniUtilsWrapper.isSameSdkHash(good.getPath()));
        assertFalse(JniUtilsWrapper.isSameSdkHash(bad.getPath()));
        // The reply set only <sdkHash>, so isSameHash rejects even the file that matches it.
        assertFalse(JniUtilsWrapper.isSameHash(good.getPath()));
    }
}
