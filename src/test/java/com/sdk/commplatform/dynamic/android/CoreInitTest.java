/*
 * Robolectric tests that run a game's init against a local server the test scripts, then check
 * what init leaves behind: stored extension SDKs, ad pictures, the downloaded SDK file, the
 * headers and body of the recordData upload, and the failure code. Each test sets preferences and
 * server answers first, calls init, then polls with await until background work shows up. The
 * static helpers await, init and stopSdk are shared with CoreLoginTest. stopSdk runs after every
 * test because Commplatform keeps its state in static fields that would otherwise carry into the
 * next test.
 */
package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.database.ExtSDKDataAdapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTableAdapter;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel2;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.LoginStatus;
import com.sdk.commplatform.framework.util.SdkUtils;
import com.sdk.commplatform.testsupport.ServerRule;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** A game's init call against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class CoreInitTest {
    /**
     * rule.server is scripted (served files, one-off answers, delays) and read back (requests,
     * headers) by every test here.
     */
    @Rule public ServerRule rule = new ServerRule();

    /** Waits (running the main looper) until cond holds. */
    static void await(Callable<Boolean> cond) throws Exception {
        // A 20-second deadline makes a condition that never holds fail the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling the main looper runs callbacks posted to the main thread, such as the init
            // listener, on the test thread; the short sleep gives background threads time to
            // progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Inits the SDK as a game does and returns the code its listener heard. */
    public static int init(Activity activity) throws Exception {
        // Integer.MIN_VALUE means nothing has been heard yet, so any real code, whether 0 or a
        // failure such as -9991, ends the wait.
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        AppInfo info = new AppInfo();
        info.ctx = activity;
        Commplatform.getInstance().init(activity, info, new CallbackListener() {
            @Override
            public void callback(int c, Object data) {
                code.set(c);
            }
        });
        await(() -> code.get() != Integer.MIN_VALUE);
        return code.get();
    }

    /**
     * Resets the static ready flag, refresh-thread field, operation lock and session id that init
     * and login set.
     */
    public static void stopSdk() {
        Commplatform.isSdkReady = false;
        Commplatform.getInstance().refreshThread = null;
        Commplatform.operationLocked = false;
        Commplatform.sessionId = "";
    }

    @After
    public void tearDown() {
        stopSdk();
    }

    @Test
    public void initSucceedsAndKeepsAdsExtSdksAndSdkUpdate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the device a connected Wi-Fi network before init; the SDK download checked at the
        // end of this test runs with this network state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        byte[] sdk = "new sdk package".getBytes("UTF-8");
        // Lower-case hex SHA-256 of the package bytes, two digits per byte; the init reply carries
        // it in sdkHash next to the URL.
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(sdk)) {
            hash.append(String.format("%02x", b));
        }
        rule.server.serveFile("/files/sdk.apk", sdk);
        // The extra elements go into the init reply: version 9, update type 0, and a URL that
        // points back at this server's /files/sdk.apk.
        rule.server.setInitExtra("<sdkVersion>9</sdkVersion><sdkUpdateType>0</sdkUpdateType><sdkUrl>http://127.0.0.1:"
                + rule.server.getPort() + "/files/sdk.apk</sdkUrl><sdkHash>" + hash + "</sdkHash>");

        assertEquals(0, init(activity));

        Context ctx = activity.getApplicationContext();
        // The first stored extension SDK has provider id 100000, taken from the server's init
        // reply.
        ArrayList extSdks = ExtSDKDataAdapter.query(ctx);
        assertEquals("100000", ((ExtSDKInfo) extSdks.get(0)).providerId);
        // Ad pictures are stored in the background after init returns, so the test polls until
        // there is one row each for ad types 1 and 2.
        await(() -> AdPicTableAdapter.queryByAdType(ctx, 1).size() == 1 && AdPicTableAdapter.queryByAdType(ctx, 2).size() == 1);
        File sdkFile = SdkUtils.getDownloadSdkFile(ctx, "gamesdk.apk");
        // The download lands in the plugin dir as gamesdk.apk and must match the served bytes
        // exactly.
        await(sdkFile::exists);
        assertArrayEquals(sdk, Files.readAllBytes(sdkFile.toPath()));
    }

    @Test
    public void initSetsTheDeviceIdentifierAndHeadersAndRecordsSayWhomTheyAreFor() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The device starts with ANDROID_ID device-a, a stored account login as alice, and tracing
        // switched on with an expiry one minute ahead.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        SDKSharePreference.setLoginAccount(activity, "alice");
        SDKSharePreference.setLoginStatus(activity, LoginStatus.AccountLogin.toString());
        SDKSharePreference.setIsTrace(activity, true);
        SDKSharePreference.setTraceExpires(activity, System.currentTimeMillis() + 60000);
        // A restarted game: the headers are unset until init.
        HttpHeadConfig.setUserType("1");
        // Both headers are set to other values before init, so the userType 2 and x-hw-trace 1
        // asserted below can only come from init reading the stored login status and trace flag.
        HttpHeadConfig.setX_hw_trace(HttpHeadConfig.TRACE_OFF);
        assertEquals(0, init(activity));
        await(() -> rule.server.getHeaders("/tpf/i/recordData.action") != null);
        Headers sent = rule.server.getHeaders("/tpf/i/recordData.action");
        String id = sent.getFirst("x-hw-dev-identifier");
        assertFalse(id.isEmpty());
        assertEquals(Arrays.asList("10000", "1", "2", "1"), Arrays.asList(sent.getFirst("x-hw-chnl"),
                sent.getFirst("x-hw-project"), sent.getFirst("userType"), sent.getFirst("x-hw-trace")));
        // The record body names the stored account, the same identifier as the header (in the IMEI
        // element), and game id 100001.
        assertTrue(rule.server.getRequests("/tpf/i/recordData.action").get(0)
                .contains("<userid>alice</userid><IMEI>" + id + "</IMEI><gameID>100001</gameID>"));

        // With the header identifier cleared, a second init has to restore the same value, and the
        // trace page opened by userTrace must show it.
        HttpHeadConfig.setX_hw_dev_identifier("");
        assertEquals(0, init(activity));
        Commplatform.getInstance().userTrace(activity);
        Intent trace = shadowOf(activity).getNextStartedActivity();
        // The intent userTrace started is replayed into a real ProxyActivity so the page's
        // identifier field can be read.
        ProxyActivity page = Robolectric.buildActivity(ProxyActivity.class, trace).setup().get();
        assertEquals(id, ((EditText) page.findViewById(R.id.trace_identifier)).getText().toString());

        // Another device: nothing stored and another ANDROID_ID.
        SDKSharePreference.setUuidImei(activity, "");
        // The stored value is cleared and ANDROID_ID changes as well, so init has to come up with
        // an identifier other than id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
        assertEquals(0, init(activity));
        assertNotEquals(id, HttpHeadConfig.getX_hw_dev_identifier());
    }

    @Test
    public void initFailsWhenTheServerRefusesOrAnswersNoXml() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A refusal with server code 9999 and a reply that is not XML both reach the listener as
        // -9991.
        rule.server.answerCodeOnce("/tpf/i/init.action", 9999);
        assertEquals(-9991, init(activity));
        rule.server.answerNotXmlOnce("/tpf/i/init.action");
        assertEquals(-9991, init(activity));
    }

    @Test
    public void directPayRecordsStoredWhileTheirUploadRunsAreKept() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A directpay record stored before init; the first upload is then held back 1500 ms, so
        // the record written below arrives while that upload is still running.
        RecordDataUtil.reportData2(activity, null, "confirmPaySuccess", "120", "0");
        rule.server.delayOnce("/tpf/i/recordData.action", 1500);
        assertEquals(0, init(activity));
        await(() -> !rule.server.getRequests("/tpf/i/recordData.action").isEmpty());
        assertTrue(rule.server.getRequests("/tpf/i/recordData.action").get(0).contains("</dB><o>confirmPaySuccess</o>"));
        RecordDataUtil.reportData2(activity, null, "confirmPayFailed", "80", "20504");

        Callable<String> first = () -> {
            // The query gives null when no directpay rows remain, so first then returns null.
            ArrayList rows = RecordDataTable2Adapter.queryRecordData2ByName(activity, "directpay");
            return rows == null ? null : ((RecordModel2) rows.get(0)).operationName;
        };
        // The wait ends once the uploaded record is gone; the assertion after it requires the
        // record stored during the upload to still be there.
        await(() -> !"confirmPaySuccess".equals(first.call()));
        assertEquals("confirmPayFailed", first.call());
    }

    @Test
    public void aRecordTickWithNoTaskOfTheGamesOwnCountsAsTimeAway() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, init(activity));
        // beginTime is set in the background after init, so the test waits for it before
        // overwriting it.
        await(() -> Commplatform.beginTime != null);
        // A fixed value the tick below has to replace.
        Commplatform.beginTime = "20000101000000";
        // The timer task runs directly on the test thread; it must move beginTime on and store no
        // record, because no task of the game's own is running.
        new RecordDataTimerTask(Commplatform.getInstance()).run();
        assertNotEquals("20000101000000", Commplatform.beginTime);
        assertEquals(null, RecordDataTableAdapter.getLastRecord(activity));
    }
}
