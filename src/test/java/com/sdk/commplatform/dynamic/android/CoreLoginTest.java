/*
 * Robolectric tests that drive Commplatform's login jobs (guest login, auto login, the login page,
 * logout) against the scripted server. Every test starts from a successful init in setUp and ends
 * with CoreInitTest.stopSdk. Heard turns the asynchronous login listener into a blocking wait on
 * one code. The checks look at the static session id, the stored login status and session, the
 * operation lock, and the requests the server recorded.
 */
package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.CoreInitTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.callback.SessionRefreshCallback;
import com.sdk.commplatform.dynamic.java.impl.CommPlatformImpl;
import com.sdk.commplatform.entry.LoginStatus;
import com.sdk.commplatform.testsupport.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The login jobs through Commplatform against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class CoreLoginTest {
    @Rule public ServerRule rule = new ServerRule();
    private Activity activity;
    /**
     * One Commplatform singleton shared by every test, which is why tearDown has to reset its
     * static state.
     */
    private final Commplatform sdk = Commplatform.getInstance();

    /** A login listener that remembers the code it heard. */
    static class Heard extends MiscCallbackListener.OnLoginProcessListener {
        /**
         * Integer.MIN_VALUE marks that finishLoginProcess has not run yet.
         */
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);

        @Override
        public void finishLoginProcess(int c) {
            code.set(c);
        }

        int await() throws Exception {
            CoreInitTest.await(() -> code.get() != Integer.MIN_VALUE);
            return code.get();
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, CoreInitTest.init(activity));
    }

    @After
    public void tearDown() {
        CoreInitTest.stopSdk();
    }

    /**
     * Guest login through loginEx; returns the session id it leaves in the static field.
     */
    private String guestLogin() throws Exception {
        Heard heard = new Heard();
        sdk.loginEx(activity, heard);
        assertEquals(0, heard.await());
        return Commplatform.sessionId;
    }

    @Test
    public void guestSessionIsKeptAliveByRefresh() throws Exception {
        // With a one-second lifetime from the server, each session is refreshed after 500 ms.
        rule.server.sessionExpires = 1;
        long start = System.currentTimeMillis();
        String first = guestLogin();
        assertFalse(first.isEmpty());
        assertEquals(LoginStatus.GuestLogin.toString(), SDKSharePreference.getPreferencesLoginStatus(activity));
        // Waits until the refresh has replaced the first session with a new non-empty one.
        await(() -> !first.equals(Commplatform.sessionId) && !Commplatform.sessionId.isEmpty());
        // The refresh sends the old session as the first form parameter.
        assertTrue(rule.server.getRequests("/tpf/i/refreshToken.action").get(0).startsWith("token=" + first + "&"));
        assertEquals(Commplatform.sessionId, SDKSharePreference.getSessionID(activity));
        // Each refreshed session is refreshed again at half its lifetime (500 ms), not sooner.
        await(() -> rule.server.getRequests("/tpf/i/refreshToken.action").size() >= 4);
        // Four refreshes 500 ms apart take about 2000 ms from the start; 1900 leaves 100 ms slack
        // for timing, while a schedule faster than half the lifetime would reach four requests
        // well before.
        assertTrue(System.currentTimeMillis() - start >= 1900);
    }

    @Test
    public void autoLoginFailsWithAWrongPasswordAndSucceedsWithTheRightOne() throws Exception {
        // The password holds &, = and %, which split or corrupt a form-encoded parameter unless
        // escaped, so the later success shows it was sent intact.
        rule.server.addAccount("alice", "se&c=r%t");
        Heard wrong = new Heard();
        sdk.autoLogin(activity, "alice", "guess", wrong);
        // A wrong password gives -1 and leaves no session behind.
        assertEquals(-1, wrong.await());
        assertTrue(Commplatform.sessionId.isEmpty());

        Heard right = new Heard();
        sdk.autoLogin(activity, "alice", "se&c=r%t", right);
        assertEquals(0, right.await());
        assertFalse(Commplatform.sessionId.isEmpty());
        assertEquals(LoginStatus.AccountLogin.toString(), SDKSharePreference.getPreferencesLoginStatus(activity));
        // A finished auto login must release the operation lock again.
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void loginIsRefusedWhileTheLoginPageHoldsTheLock() throws Exception {
        rule.server.addAccount("alice", "secret");
        sdk.login(activity, new Heard());
        Intent[] page = new Intent[1];
        // The login page is started from the application context, so its intent is read from the
        // application's shadow; extra.class names the page that is shown.
        await(() -> (page[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.sdk.commplatform.dynamic.android.ui.WebviewActivity", page[0].getStringExtra("extra.class"));
        assertTrue(Commplatform.operationLocked);
        Heard refused = new Heard();
        sdk.autoLogin(activity, "alice", "secret", refused);
        // While the page holds the lock, autoLogin answers -10 without sending any request.
        assertEquals(-10, refused.await());
        assertTrue(rule.server.getRequests("/tpf/i/autoLogin.action").isEmpty());
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        guestLogin();
        // Only HTTPS reaches the server: the session's tokens never go over plain HTTP.
        ServerUrl.setPortalONEPort("1");
        sdk.logout(activity);
        // The session is cleared as soon as logout returns, before the server has received the
        // logout request.
        assertTrue(Commplatform.sessionId.isEmpty());
        await(() -> !rule.server.getRequests("/tpf/i/logoutToken.action").isEmpty());
        String query = rule.server.getRequests("/tpf/i/logoutToken.action").get(0);
        // The token is the text between "token=" and the first &.
        String token = query.substring("token=".length(), query.indexOf('&'));
        AtomicInteger refresh = new AtomicInteger(Integer.MIN_VALUE);
        // Tries to refresh with the token that was just logged out; the callback turns every
        // outcome into one number: 0 success, the server code for refusals, -12 cancel, -1 network
        // errors.
        CommPlatformImpl.getInstance().refreshSession(token, new SessionRefreshCallback() {
            public void sessionRefreshSuccess(String session, int expires) { refresh.set(0); }
            public void sessionRefreshFailure(int code) { refresh.set(code); }
            public void onCanceled(Object tag) { refresh.set(-12); }
            public boolean onCommonInterfaceError(Object tag, int code, String msg) { refresh.set(code); return true; }
            public void onConnectError(Object tag, int code) { refresh.set(-1); }
            public void onHttpError(Object tag, int code) { refresh.set(-1); }
            public void onRequestTimeout(Object tag) { refresh.set(-1); }
        });
        await(() -> refresh.get() != Integer.MIN_VALUE);
        // 20001 is the server's refusal of the ended token, so logout really ended the session on
        // the server.
        assertEquals(20001, refresh.get());
    }

    @Test
    public void aTracedLoginIsUploadedAtTheNextInitAndCleared() throws Exception {
        // Tracing is switched on before the guest login, so the login is stored as a traceuser
        // record; the next init uploads it with the login path and then deletes it.
        SDKSharePreference.setIsTrace(activity, true);
        guestLogin();
        assertEquals(0, CoreInitTest.init(activity));
        await(() -> !rule.server.getRequests("/tpf/i/recordData.action").isEmpty());
        String body = rule.server.getRequests("/tpf/i/recordData.action").get(0);
        assertTrue(body.contains("<name>traceuser</name>") && body.contains("</dB><o>/tpf/i/guestLogin.action</o><d>"));
        assertNull(RecordDataTable2Adapter.queryRecordData2ByName(activity, "traceuser"));
    }
}
