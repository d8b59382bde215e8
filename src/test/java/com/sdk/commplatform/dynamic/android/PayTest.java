package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.CoreInitTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.ui.WebViewCallbackInterface;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.OrderInfo;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.testsupport.ServerRule;

import mm.purchasesdk.PaidPurchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Vector;

/** Issue 9: the pay jobs through Commplatform against the stand-in platform server and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule public ServerRule rule = new ServerRule();
    private Activity activity;
    private final Commplatform sdk = Commplatform.getInstance();

    /** Remembers every code and data a listener heard. */
    static class Heard extends CallbackListener<Object> {
        final List<Integer> codes = new Vector<Integer>();
        volatile Object data;

        @Override
        public void callback(int c, Object d) {
            data = d;
            codes.add(c);
        }
    }

    /** Remembers every code a pay listener heard. */
    static class PayHeard extends MiscCallbackListener.OnPayProcessListener {
        final List<Integer> codes = new Vector<Integer>();

        @Override
        public void finishPayProcess(int c) {
            codes.add(c);
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(0, CoreInitTest.init(activity));
        CoreLoginTest.Heard login = new CoreLoginTest.Heard();
        sdk.loginEx(activity, login);
        assertEquals(0, login.await());
    }

    @After
    public void tearDown() {
        PaidPurchase.remove();
        CoreInitTest.stopSdk();
    }

    /** Pays the BuyInfo on its page, closes the page without a result and runs the pay-result service. */
    private PayHeard payAndLeavePage(String serial, boolean paidOnServer) throws Exception {
        BuyInfo buy = new BuyInfo();
        buy.setSerial(serial);
        buy.setProductPrice(1.0);
        buy.setCount(1);
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null
                || shadowOf(activity.getApplication()).getNextStartedService() != null) {
            // earlier pages and services are not this pay's
        }
        PayHeard heard = new PayHeard();
        sdk.uniPay(buy, activity, heard);
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        ActivityController<ProxyActivity> controller = Robolectric.buildActivity(ProxyActivity.class, page[0]).setup();
        ProxyActivity proxy = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) proxy.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/pay.action?token="));
        if (paidOnServer) {
            rule.server.markPaid(serial);
        }
        ((WebViewCallbackInterface) shadowOf(web).getJavascriptInterface(WebviewActivity.BRIDGE_NAME)).closeWeb();
        controller.pause().stop().destroy();
        await(() -> heard.codes.size() == 1);
        assertEquals(-18004, (int) heard.codes.get(0));
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        ServiceController<ProxyService> checker = Robolectric.buildService(ProxyService.class, service).create().startCommand(0, 1);
        await(() -> heard.codes.size() == 2);
        checker.destroy();
        return heard;
    }

    @Test
    public void aBuyInfoPayLeftOnItsPageEndsUnpaid() throws Exception {
        assertEquals(-18003, (int) payAndLeavePage("buy-1", false).codes.get(1));
    }

    @Test
    public void thePayResultServiceReportsAPaidOpenOrder() throws Exception {
        assertEquals(0, (int) payAndLeavePage("buy-2", true).codes.get(1));
    }

    /** Orders the Payment through the carrier billing of the init reply's provider (MM). */
    private Heard carrierPay(String tradeNo, Heard order) throws Exception {
        Payment payment = new Payment();
        payment.setTradeNo(tradeNo);
        payment.setAmount(2.0);
        payment.setCurrency("CNY");
        Heard pay = new Heard();
        sdk.createPay(payment, activity, order, pay);
        await(() -> !pay.codes.isEmpty());
        return pay;
    }

    @Test
    public void aCarrierOrderThroughMmEndsUnpaidAndIsReported() throws Exception {
        Heard order = new Heard();
        Heard pay = carrierPay("mm-1", order);
        assertEquals(-18003, (int) pay.codes.get(0));
        assertEquals("mm-1", ((OrderInfo) order.data).PayOrderID);
        await(() -> rule.server.getRequests("/tpf/i/rptPayResult.action").stream()
                .anyMatch(q -> q.contains("orderID=mm-1") && q.contains("code=999-1")));
    }

    @Test
    public void anMmOrderThatTheStandInPaysSucceeds() throws Exception {
        PaidPurchase.install();
        Heard pay = carrierPay("mm-2", new Heard());
        assertEquals(0, (int) pay.codes.get(0));
        assertEquals("mm-2", ((PayResult) pay.data).getConsumeStreamId());
        await(() -> rule.server.getRequests("/tpf/i/rptPayResult.action").stream()
                .anyMatch(q -> q.contains("orderID=mm-2") && q.contains("code=0")));
    }

    @Test
    public void theCoinBalanceIsTheServers() throws Exception {
        Heard balance = new Heard();
        sdk.getVirtualBalance(activity, balance);
        await(() -> !balance.codes.isEmpty());
        assertEquals(0, (int) balance.codes.get(0));
        assertEquals("0", balance.data);
    }
}
