/*
 * Drives LoginHttpAdapter and Commplatform.createPay against the rule's platform server and checks
 * which callback method fires and with which arguments. Each callback is a dynamic proxy from
 * record(), which puts every call into one blocking queue as its method name plus arguments, so a
 * test polls the queue with a timeout instead of writing a callback class. pointAtServer sets the
 * app context and the server address and ports before each test. The server's one-shot switches
 * then shape a single reply.
 */
package com.sdk.commplatform.dynamic.java.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.java.http.login.LoginHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.AutoLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.GuestLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.SessionRefreshCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;
import com.sdk.commplatform.entry.OrderInfo;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.testsupport.ServerRule;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Requests through the adapters against the stand-in platform server, each ending in the callback its code chooses. */
@RunWith(RobolectricTestRunner.class)
public class HttpAdapterTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Every call made on a callback built by record(), as "name" plus its arguments. */
    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();
    private Activity activity;

    @Before
    public void pointAtServer() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Commplatform reads its context from this static field, so it must be set before any
        // request.
        Commplatform.appContext = activity.getApplicationContext();
        // Loopback address plus the rule's plain and HTTPS ports, so requests reach the rule's
        // server whatever the config files hold.
        ServerUrl.setPortalONEAddr("127.0.0.1");
        ServerUrl.setPortalONEPort(String.valueOf(rule.server.getPort()));
        ServerUrl.setPortalONEHttpsPort(String.valueOf(rule.server.getHttpsPort()));
    }

    @Test
    public void guestLoginSucceedsWithAToken() throws Exception {
        GuestLoginModel model = new GuestLoginModel();
        model.appID = "100";
        model.versionCode = "1";
        new LoginHttpAdapter().loginEx(model, record(GuestLoginCallback.class));
        Object[] call = next();
        // The name is the callback method's name exactly as it is spelled in the interface.
        assertEquals("gusetloginSuccess", call[0]);
        GuestLoginResultModel result = (GuestLoginResultModel) call[1];
        assertNotNull(result.token);
        assertEquals(2, result.loginType);
    }

    @Test
    public void autoLoginWithWrongPasswordFailsWithTheServerCode() throws Exception {
        rule.server.addAccount("alice", "right");
        new LoginHttpAdapter().autoLogin(account("alice", "wrong"), record(AutoLoginCallback.class));
        Object[] call = next();
        assertEquals("autoLoginFail", call[0]);
        // The server's code arrives as the first argument of autoLoginFail.
        assertEquals(20101, call[1]);
    }

    @Test
    public void createPayAnswered9997IsRetriedOnce() throws Exception {
        // A guest login comes first, and its token becomes the session that createPay sends.
        new LoginHttpAdapter().loginEx(new GuestLoginModel(), record(GuestLoginCallback.class));
        Commplatform.sessionId = ((GuestLoginResultModel) next()[1]).token;
        // Only the first createPay reply carries 9997; the test expects a second request and then
        // an order.
        rule.server.answerCodeOnce("/tpf/i/createPay.action", 9997);
        Payment payment = new Payment();
        payment.setTradeNo("order-1");
        payment.setAmount(1.0);
        payment.setCurrency("CNY");
        final BlockingQueue<Object> orders = new LinkedBlockingQueue<Object>();
        CallbackListener<Object> orderListener = new CallbackListener<Object>() {
            public void callback(int code, Object data) {
                // Success puts the data and failure puts the code, so one poll tells which
                // happened.
                orders.add(code == 0 ? data : Integer.valueOf(code));
            }
        };
        CallbackListener<Object> payListener = new CallbackListener<Object>() {
            public void callback(int code, Object data) {
            }
        };
        Commplatform.getInstance().createPay(payment, activity, orderListener, payListener);
        Object order = orders.poll(20, TimeUnit.SECONDS);
        // Comparing classes fails with a readable message whether nothing or an Integer code
        // arrived.
        assertEquals(OrderInfo.class, order == null ? null : order.getClass());
        // Two requests: the first answered 9997 and one retry.
        assertEquals(2, rule.server.getRequests("/tpf/i/createPay.action").size());
    }

    @Test
    public void unansweredRequestTimesOut() throws Exception {
        // Holds the reply for 17 seconds. next(20) waits longer than the default 10 seconds, so
        // the timeout callback has time to arrive.
        rule.server.delayOnce("/tpf/i/refreshToken.action", 17000);
        new LoginHttpAdapter().refreshSession("t", record(SessionRefreshCallback.class));
        assertEquals("onRequestTimeout", next(20)[0]);
    }

    @Test
    public void replyThatIsNotXmlFailsOnce() throws Exception {
        rule.server.answerNotXmlOnce("/tpf/i/autoLogin.action");
        new LoginHttpAdapter().autoLogin(account("alice", "right"), record(AutoLoginCallback.class));
        Object[] call = next();
        assertEquals("autoLoginFail", call[0]);
        // The failure code is -1, and no second callback may follow within one second, so the bad
        // reply is reported once.
        assertEquals(-1, call[1]);
        assertNull(calls.poll(1, TimeUnit.SECONDS));
    }

    private static AutoLoginModel account(String name, String password) {
        AutoLoginModel model = new AutoLoginModel();
        model.account = name;
        model.password = password;
        model.appid = "100";
        model.versionCode = "1";
        model.loginType = "1";
        model.token = "";
        model.loginAccountType = "1";
        return model;
    }

    /** A callback of type c that puts each call into calls; boolean methods answer true (handled). */
    private <T> T record(Class<T> c) {
        // The proxy implements only c. args is null for methods without parameters, so the call
        // array then holds just the name.
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                call[0] = method.getName();
                if (args != null) {
                    System.arraycopy(args, 0, call, 1, args.length);
                }
                calls.add(call);
                // Boolean methods get true and all others get null. A method returning another
                // primitive type would make the proxy throw NullPointerException, so this suits
                // interfaces of void and boolean methods.
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
        }));
    }

    private Object[] next() throws InterruptedException {
        return next(10);
    }

    private Object[] next(int seconds) throws InterruptedException {
        Object[] call = calls.poll(seconds, TimeUnit.SECONDS);
        // Fails with "no callback" if nothing arrives within the wait.
        assertNotNull("no callback", call);
        return call;
    }
}
