/*
 * Drives Commplatform's account, subscription, profile, version, exit and analytics jobs under
 * Robolectric against the server that ServerRule starts. Each test checks both what the listeners
 * hear and which requests reach the server. Most tests first initialise and log in as a guest
 * through initAndGuestLogin, then call one sdk method and block in CoreInitTest.await until a
 * Heard listener gets a code or the server records a request. Robolectric only records the Intents
 * the SDK starts, so openedPage picks out the one whose "extra.class" names the wanted page and
 * builds a ProxyActivity from it. webViewOf then reaches that page's WebView so tests can call its
 * JavaScript bridge directly, and tearDown stops the SDK after every test.
 */
package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.CoreInitTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.kochava.android.tracker.Feature;
import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.ExitActivity;
import com.sdk.commplatform.dynamic.android.ui.NoUpdateActivity;
import com.sdk.commplatform.dynamic.android.ui.WebViewCallbackInterface;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.java.http.fileupload.FileUploadAdapter;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.GiftList;
import com.sdk.commplatform.entry.MyBundleList;
import com.sdk.commplatform.entry.UserProfile;
import com.sdk.commplatform.testsupport.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

/** Gifts, bundles, VIP, buy app, auth sub, profile, update, pages, Facebook, analytics. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Tests use rule.server to add accounts, grant items to an account, script one-off answer
     * codes, serve files and read back the requests the SDK sent.
     */
    @Rule public ServerRule rule = new ServerRule("2");
    private Activity activity;
    /**
     * Obtained through getInstance; tests also read and set static Commplatform fields such as
     * sessionId and operationLocked.
     */
    private final Commplatform sdk = Commplatform.getInstance();

    /** A listener that remembers the code and data it heard. */
    static class Heard extends CallbackListener<Object> {
        /**
         * Both fields are volatile so the polling test thread sees writes made by whichever thread
         * runs callback; code stays null until the first callback.
         */
        volatile Integer code;
        volatile Object data;

        @Override
        public void callback(int c, Object d) {
            // data is written before code, so once await sees a non-null code, data already holds
            // the matching value; swapping the two lines could let a test read stale data.
            data = d;
            code = c;
        }

        /**
         * Waits until any callback has arrived and returns this, so calls chain as in
         * sub.await().code; a later callback can still overwrite both fields.
         */
        Heard await() throws Exception {
            CoreInitTest.await(() -> code != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // A fresh Activity per test, taken through create, start and resume, serves as the context
        // passed to the SDK and as the source of the Intents it starts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CoreInitTest.stopSdk();
    }

    /** Initialises the SDK and logs in as a new guest; returns the guest's account name. */
    private String initAndGuestLogin() throws Exception {
        // init must return 0 before the login is tried, and the login's own code, read through
        // CoreLoginTest.Heard.await, must also be 0.
        assertEquals(0, CoreInitTest.init(activity));
        CoreLoginTest.Heard login = new CoreLoginTest.Heard();
        sdk.loginEx(activity, login);
        assertEquals(0, login.await());
        // Read back from SDKSharePreference after the login, so this is the guest account the SDK
        // just stored; callers pass it to rule.server.grant.
        return SDKSharePreference.getLoginAccount(activity);
    }

    /** The page the SDK opened last through ProxyActivity, created as Android would. */
    private ActivityController<ProxyActivity> openedPage(String pageClass) throws Exception {
        // One-element holder, because the lambda given to await cannot assign a local variable.
        Intent[] started = new Intent[1];
        await(() -> {
            // The application's queue is read first and the activity's second, so a page started
            // from either context is found; each read removes the Intent, so Intents for other
            // pages seen while waiting are dropped.
            Intent i = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (i == null) {
                i = shadowOf(activity).getNextStartedActivity();
            }
            // The "extra.class" extra carries the class name of the page ProxyActivity is to host;
            // once a match is stored, later polls keep returning true.
            if (i != null && pageClass.equals(i.getStringExtra("extra.class"))) {
                started[0] = i;
            }
            return started[0] != null;
        });
        // setup takes the page through create, start and resume, so its views and WebView exist
        // when the test looks them up.
        return Robolectric.buildActivity(ProxyActivity.class, started[0]).setup();
    }

    private static WebView webViewOf(ProxyActivity page) {
        // Reaches the WebView as the first child of the first view under the content frame; a page
        // with any other layout makes these casts throw ClassCastException.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) root.getChildAt(0);
    }

    @Test
    public void aSubscribedGiftShowsInTheSubscribedList() throws Exception {
        initAndGuestLogin();
        Heard sub = new Heard();
        // getGift must report code 0 with the gift id "g1" as its data, and getMyGifts must then
        // list exactly that one gift.
        sdk.getGift(activity, "g1", sub);
        assertEquals(0, (int) sub.await().code);
        assertEquals("g1", sub.data);

        Heard mine = new Heard();
        sdk.getMyGifts(activity, mine);
        GiftList list = (GiftList) mine.await().data;
        assertEquals(1, list.giftList.size());
        assertEquals("g1", list.giftList.get(0).giftId);
    }

    @Test
    public void myBundlesAreTheOnesTheAccountHas() throws Exception {
        // The grant goes to the guest account initAndGuestLogin returns, before getMyBundle asks,
        // so the list must hold only "b2".
        rule.server.grant(initAndGuestLogin(), "b2");
        Heard mine = new Heard();
        sdk.getMyBundle(mine);
        MyBundleList list = (MyBundleList) mine.await().data;
        assertEquals(0, (int) mine.code);
        assertEquals(1, list.bundleList.size());
        assertEquals("b2", list.bundleList.get(0).bundleID);
    }

    @Test
    public void unsubscribingVipTwiceGivesTheAlreadyUnsubscribedCode() throws Exception {
        rule.server.grant(initAndGuestLogin(), "vip");
        Heard first = new Heard();
        // The first unsubscribe of the granted "vip" item reports 0; the second on the same
        // account must report 2708 instead.
        sdk.unSubVIP(first);
        assertEquals(0, (int) first.await().code);
        Heard second = new Heard();
        sdk.unSubVIP(second);
        assertEquals(2708, (int) second.await().code);
    }

    @Test
    public void buyAppRunsOnItsPageUnderTheLock() throws Exception {
        initAndGuestLogin();
        Heard bought = new Heard();
        // buyApp must open WebviewActivity on the subapplication.action page with the current
        // Commplatform.sessionId as token, and must hold operationLocked while that page lives.
        sdk.buyApp(bought);
        ActivityController<ProxyActivity> page = openedPage(WebviewActivity.class.getName());
        WebView web = webViewOf(page.get());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/subapplication.action?token=" + Commplatform.sessionId));
        assertTrue(Commplatform.operationLocked);

        ((WebViewCallbackInterface) shadowOf(web).getJavascriptInterface(WebviewActivity.BRIDGE_NAME))
                .onResult(0, 2605, null, null, null);
        // The bridge result sent through onResult with 0 and 2605 reaches the listener as code -1
        // with data -23004; the lock is checked as cleared only after the page is destroyed.
        assertEquals(-1, (int) bought.await().code);
        assertEquals(-23004, bought.data);
        page.destroy();
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void subscriptionAuthOnlineKeepsTheExpiry() throws Exception {
        // With "app" granted, authSubExt reports 0 and stores in SDKSharePreference the expiry
        // time the server sent.
        rule.server.grant(initAndGuestLogin(), "app");
        Heard online = new Heard();
        sdk.authSubExt(activity, online);
        assertEquals(0, (int) online.await().code);
        assertEquals("20991231000000", SDKSharePreference.getAuthSubExpireTime(activity));

        Heard auth = new Heard();
        sdk.authSub(activity, auth);
        assertEquals(0, (int) auth.await().code);
        // The check-subscribe value is awaited rather than read once, so it may be written after
        // authSub's callback has fired.
        await(() -> !SDKSharePreference.getCheckSubscribe(activity).isEmpty());
    }

    @Test
    public void anUnsubscribedPlayerIsAuthorisedBySmsOnceTheServerTakesIt() throws Exception {
        String account = initAndGuestLogin();
        Heard auth = new Heard();
        sdk.authSubExt(activity, auth);
        // Without a grant, authSubExt sends an SMS whose text is "SUB " plus the init app id; the
        // 0 code is read only after the server grants "app", and a queryAuthSubExt.action request
        // must have reached the server by then.
        await(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        assertEquals("10000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("SUB " + SDKSharePreference.getInitAppID(activity),
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        rule.server.grant(account, "app");
        assertEquals(0, (int) auth.await().code);
        assertFalse(rule.server.getRequests("/tpf/i/queryAuthSubExt.action").isEmpty());
    }

    @Test
    public void buyAppIsRefusedWhileAnotherOperationHoldsTheLock() throws Exception {
        // No init or login here: the lock is set by hand, and buyApp must refuse at once, with
        // code -1 and data -10 read without waiting, and start no page.
        Commplatform.operationLocked = true;
        Heard refused = new Heard();
        sdk.buyApp(refused);
        assertEquals(-1, (int) refused.code);
        assertEquals(-10, refused.data);
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aProfileUpdateUploadsThePortraitAndTheNextGetReturnsIt() throws Exception {
        initAndGuestLogin();
        File face = new File(activity.getCacheDir(), "face.png");
        byte[] bytes = {1, 2, 3, 4, 0};
        Files.write(face.toPath(), bytes);
        UserProfile profile = new UserProfile();
        profile.nickName = "Neo";
        // An upload answer without a resultCode is a failed upload.
        rule.server.answerCodeOnce(FileUploadAdapter.FILE_UPLOAD_DO, 0);
        Heard refused = new Heard();
        sdk.updateProfile(activity, profile, face.getPath(), refused);
        assertEquals(-1, (int) refused.await().code);

        Heard updated = new Heard();
        sdk.updateProfile(activity, profile, face.getPath(), updated);
        assertEquals(0, (int) updated.await().code);
        // The task id is the file's whole MD5, its leading zero included.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        // Index 1 is the second upload request, the one that succeeded; its body must carry a
        // "taskId:" line ending in CRLF.
        assertTrue(rule.server.getRequests(FileUploadAdapter.FILE_UPLOAD_DO).get(1).contains("taskId:" + md5 + "\r\n"));

        Heard got = new Heard();
        sdk.getProfile(activity, got);
        UserProfile now = (UserProfile) got.await().data;
        assertEquals("Neo", now.nickName);
        // The portrait is a URL; the part from "/files/upload/" onward names the stored file on
        // the server, whose bytes must equal the ones written to face.png.
        String path = now.portrait.substring(now.portrait.indexOf("/files/upload/"));
        assertArrayEquals(bytes, rule.server.getFile(path));
    }

    @Test
    public void checkVersionWithNothingNewerOpensTheNoUpdatePage() throws Exception {
        // The installed versionName is set to "2" before init; checkVersion must then open
        // NoUpdateActivity and send a checkVersion.action request.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2";
        assertEquals(0, CoreInitTest.init(activity));
        sdk.checkVersion(activity);
        openedPage(NoUpdateActivity.class.getName());
        await(() -> !rule.server.getRequests("/tpf/i/checkVersion.action").isEmpty());
    }

    @Test
    public void theExitPageContinueReportsResume() throws Exception {
        Heard exit = new Heard();
        Heard resume = new Heard();
        // exit takes one listener for leaving and one for staying; the Continue button must report
        // 0 to resume at once, leave exit unheard and finish the page.
        sdk.exit(activity, exit, resume);
        ProxyActivity page = openedPage(ExitActivity.class.getName()).get();
        page.findViewById(R.id.btn_continue).performClick();
        assertEquals(0, (int) resume.code);
        assertEquals(null, exit.code);
        assertTrue(page.isFinishing());
    }

    @Test
    public void facebookLoginThroughTheFacadeReportsCancel() throws Exception {
        Heard fb = new Heard();
        sdk.facebookLogin(activity, fb);
        // facebookLogin must report code -12 through the listener.
        assertEquals(-12, (int) fb.await().code);
    }

    @Test
    public void aPaidOrderReachesTheAdjustAndKochavaStandIns() throws Exception {
        // Appends Adjust and Kochava keys to both external config files before init; the check on
        // Adjust.config.appToken shows init read them.
        for (String name : new String[] {SDKConfig.EXTERNAL_CONFIG_PATH, SDKConfig.EXTERNAL_CONFIG_DEBUG_PATH}) {
            FileWriter w = new FileWriter(name, true);
            w.write("adjustAppToken=adj-app\nadjustIapEventId=adj-iap\nkochavaAppId=koch-app\n");
            w.close();
        }
        // Both static event lists are cleared, so events from earlier tests cannot satisfy the
        // checks below.
        Adjust.trackedEvents.clear();
        Feature.events.clear();
        initAndGuestLogin();
        assertEquals("adj-app", Adjust.config.appToken);

        BuyInfo buy = new BuyInfo();
        buy.setSerial("order-1");
        // Revenue is price times count: 0.5 times 3 gives 1.5, the value both the Adjust event and
        // the Kochava "IAP=" event must show.
        buy.setProductPrice(0.5);
        buy.setCount(3);
        sdk.uniPay(buy, activity, new MiscCallbackListener.OnPayProcessListener() {
            public void finishPayProcess(int code) {
            }
        });
        WebView web = webViewOf(openedPage(WebviewActivity.class.getName()).get());
        ((WebViewCallbackInterface) shadowOf(web).getJavascriptInterface(WebviewActivity.BRIDGE_NAME)).payResult("0");
        // After the page's bridge reports payResult("0"), the first Adjust event must carry the
        // adjustIapEventId token from the config.
        await(() -> !Adjust.trackedEvents.isEmpty());
        AdjustEvent event = Adjust.trackedEvents.get(0);
        assertEquals("adj-iap", event.eventToken);
        assertEquals(1.5, event.revenue, 0.001);
        assertTrue(Feature.events.get(0).startsWith("IAP=1.5"));
    }

    @Test
    public void afterAPasswordChangeTheNewPasswordLogsIn() throws Exception {
        // The account exists on the server before init; autoLogin logs in with its name and
        // password.
        rule.server.addAccount("alice", "secret");
        assertEquals(0, CoreInitTest.init(activity));
        CoreLoginTest.Heard login = new CoreLoginTest.Heard(), again = new CoreLoginTest.Heard();
        sdk.autoLogin(activity, "alice", "secret", login);
        assertEquals(0, login.await());
        Heard changed = new Heard();
        // The new password holds +, &, = and %, which carry meaning in form-encoded requests;
        // logging in with it afterwards shows it was sent and stored as typed.
        sdk.modifyPassword(activity, "secret", "be+t&er=%", changed);
        assertEquals(0, (int) changed.await().code);
        sdk.autoLogin(activity, "alice", "be+t&er=%", again);
        assertEquals(0, again.await());
    }

    @Test
    public void aNewerVersionIsDownloadedHashCheckedAndInstalled() throws Exception {
        // The server serves the new package, and the init reply carries its SHA-256 as <hash>:
        // lowercase hex, two digits per byte, 64 characters in all.
        byte[] apk = "game apk v2".getBytes("UTF-8");
        rule.server.serveFile("/files/app-2.apk", apk);
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) {
            hash.append(String.format("%02x", b));
        }
        rule.server.setInitExtra("<hash>" + hash + "</hash>");
        assertEquals(0, CoreInitTest.init(activity));
        sdk.checkVersion(activity);
        Intent[] install = new Intent[1];
        // Each poll pops one started Intent until an ACTION_VIEW one appears; its data path is the
        // downloaded file, which must hold exactly the served bytes.
        await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }
}
