/*
 * Drives Commplatform's pay jobs against the ServerRule server: uniPay pages followed by the
 * pay-result service, carrier orders through createPay, SMS-confirmed direct pay, the coin
 * balance, SKU prices with a packed fallback, recharge and coin pages, and a direct pay through
 * the MGBILLING provider. setUp grants READ_PHONE_STATE, initialises the SDK and logs in as a
 * guest, so each test starts with a session. Pages started through ProxyActivity are built by hand
 * from their Intents and then driven through the WebView bridge or their buttons. Heard and
 * PayHeard keep every code in order, so a test can check the whole sequence, and tearDown removes
 * PaidPurchase and stops the SDK.
 */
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
import android.widget.EditText;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.partner.constant.ApiType;
import com.sdk.commplatform.dynamic.android.partner.constant.ParamKey;
import com.sdk.commplatform.dynamic.android.partner.constant.ProviderId;
import com.sdk.commplatform.dynamic.android.partner.factory.PartnerSDKFactory;
import com.sdk.commplatform.dynamic.android.partner.migubilling.MiguBillingSDKProxy;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.android.ui.UniPayExtPageActivity;
import com.sdk.commplatform.dynamic.android.ui.WebViewCallbackInterface;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.java.http.pay.PayHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.usermanager.UserManagerAdapter;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.OrderInfo;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.SkuDetail;
import com.sdk.commplatform.testsupport.ServerRule;

import mm.purchasesdk.PaidPurchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/** The pay jobs through Commplatform against the stand-in platform server and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The server each test talks to; tests mark orders paid, script one-off answer codes and read
     * back the requests the SDK sent.
     */
    @Rule public ServerRule rule = new ServerRule();
    private Activity activity;
    private final Commplatform sdk = Commplatform.getInstance();

    /** Remembers every code and data a listener heard. */
    static class Heard extends CallbackListener<Object> {
        /**
         * Vector is synchronized, so callbacks on other threads can append while the test thread
         * polls size; codes keep arrival order, while data holds only the latest value.
         */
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
        /**
         * The same ordered, synchronized list as Heard.codes, kept for the pay-process listener.
         */
        final List<Integer> codes = new Vector<Integer>();

        @Override
        public void finishPayProcess(int c) {
            codes.add(c);
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted before init, so the SDK sees READ_PHONE_STATE as held for the whole test.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(0, CoreInitTest.init(activity));
        CoreLoginTest.Heard login = new CoreLoginTest.Heard();
        sdk.loginEx(activity, login);
        assertEquals(0, login.await());
    }

    @After
    public void tearDown() {
        // Undoes PaidPurchase.install after every test, so an installed purchase cannot carry over
        // into the next one.
        PaidPurchase.remove();
        CoreInitTest.stopSdk();
    }

    /** Pays the BuyInfo on its page, closes the page without a result and runs the pay-result service. */
    private PayHeard payAndLeavePage(String serial, boolean paidOnServer) throws Exception {
        BuyInfo buy = new BuyInfo();
        buy.setSerial(serial);
        buy.setProductPrice(1.0);
        buy.setCount(1);
        // Each check pops one queued Intent, and with || the service queue is popped only once the
        // activity queue is empty. The loop ends when a single pass finds both queues empty, so
        // the next page and service read belong to this pay.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null
                || shadowOf(activity.getApplication()).getNextStartedService() != null) {
            // earlier pages and services are not this pay's
        }
        PayHeard heard = new PayHeard();
        sdk.uniPay(buy, activity, heard);
        Intent[] page = new Intent[1];
        // The first page started after uniPay is taken as the pay page, without checking its
        // extra.class.
        await(() -> (page[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        ActivityController<ProxyActivity> controller = Robolectric.buildActivity(ProxyActivity.class, page[0]).setup();
        ProxyActivity proxy = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) proxy.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/pay.action?token="));
        // Marking the order paid while the page is still open means the later service check finds
        // it paid.
        if (paidOnServer) {
            rule.server.markPaid(serial);
        }
        ((WebViewCallbackInterface) shadowOf(web).getJavascriptInterface(WebviewActivity.BRIDGE_NAME)).closeWeb();
        // closeWeb gives no result; only after the page is paused, stopped and destroyed does the
        // listener hear its first code, -18004.
        controller.pause().stop().destroy();
        await(() -> heard.codes.size() == 1);
        assertEquals(-18004, (int) heard.codes.get(0));
        // The SDK then starts the pay-result service, which Robolectric only records. The test
        // therefore builds ProxyService from that Intent and runs startCommand with flags 0 and
        // start id 1, and the second code heard is the service's verdict.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        ServiceController<ProxyService> checker = Robolectric.buildService(ProxyService.class, service).create().startCommand(0, 1);
        await(() -> heard.codes.size() == 2);
        checker.destroy();
        return heard;
    }

    @Test
    public void aBuyInfoPayLeftOnItsPageEndsUnpaid() throws Exception {
        // With the order left unpaid, the service's code is -18003.
        assertEquals(-18003, (int) payAndLeavePage("buy-1", false).codes.get(1));
    }

    @Test
    public void thePayResultServiceReportsAPaidOpenOrder() throws Exception {
        // With the order marked paid on the server, the service reports 0.
        assertEquals(0, (int) payAndLeavePage("buy-2", true).codes.get(1));
    }

    /** Orders the Payment through the carrier billing of the init reply's provider (MM). */
    private Heard carrierPay(String tradeNo, Heard order) throws Exception {
        // createPay reports the order to order and the payment outcome to pay; the helper returns
        // once pay has heard its first code.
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
        // Without PaidPurchase installed the pay reports -18003, the order listener gets an
        // OrderInfo whose PayOrderID is the trade number, and code 999-1 for that order must reach
        // rptPayResult.action.
        assertEquals(-18003, (int) pay.codes.get(0));
        assertEquals("mm-1", ((OrderInfo) order.data).PayOrderID);
        await(() -> rule.server.getRequests("/tpf/i/rptPayResult.action").stream()
                .anyMatch(q -> q.contains("orderID=mm-1") && q.contains("code=999-1")));
    }

    @Test
    public void anMmOrderThatTheStandInPaysSucceeds() throws Exception {
        // With PaidPurchase installed the same flow reports 0 with a PayResult whose consume
        // stream id is the trade number, and code 0 goes to rptPayResult.action.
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
        // The balance comes back as the string "0" with code 0.
        sdk.getVirtualBalance(activity, balance);
        await(() -> !balance.codes.isEmpty());
        assertEquals(0, (int) balance.codes.get(0));
        assertEquals("0", balance.data);
    }

    /** The page of pageClass the SDK opened through ProxyActivity, created as Android would. */
    private ActivityController<ProxyActivity> openedPage(String pageClass) throws Exception {
        // This helper reads only the application's queue; each read pops the Intent, so Intents
        // for other pages are dropped while waiting.
        Intent[] started = new Intent[1];
        await(() -> {
            Intent i = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (i != null && pageClass.equals(i.getStringExtra("extra.class"))) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(ProxyActivity.class, started[0]).setup();
    }

    @Test
    public void aDirectPayConfirmedWithItsSmsCodeThatTheServerRefusesFails() throws Exception {
        Payment payment = new Payment();
        payment.setTradeNo("direct-1");
        payment.setAmount(3.0);
        payment.setCurrency("CNY");
        Heard pay = new Heard();
        // uniPayExt opens UniPayExtPageActivity; the number typed into et_phone must go out as
        // msisdn in the SEND_SMS_ACTION request, and the unipay_code_sent toast shows once the
        // code was sent.
        sdk.uniPayExt(payment, activity, pay);
        ActivityController<ProxyActivity> page = openedPage(UniPayExtPageActivity.class.getName());
        ProxyActivity proxy = page.get();
        ((EditText) proxy.findViewById(R.id.et_phone)).setText("13800000000");
        proxy.findViewById(R.id.btn_get_code).performClick();
        await(() -> proxy.getString(R.string.unipay_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rule.server.getRequests(PayHttpAdapter.SEND_SMS_ACTION).get(0).contains("msisdn=13800000000"));

        ((EditText) proxy.findViewById(R.id.et_code)).setText("1234");
        // Paying with code 1234 sends the order id and the code as XML elements in the
        // UNI_PAY_EXT_ACTION request; the listener must then hear exactly one code, -18003.
        proxy.findViewById(R.id.btn_pay).performClick();
        await(() -> !pay.codes.isEmpty());
        page.pause().stop().destroy();
        assertEquals(Arrays.asList(-18003), pay.codes);
        String sent = rule.server.getRequests(PayHttpAdapter.UNI_PAY_EXT_ACTION).get(0);
        assertTrue(sent.contains("<orderID>direct-1</orderID>") && sent.contains("<verifyCode>1234</verifyCode>"));
    }

    @Test
    public void skuPricesAreTheServersOrThePackedOnesWhenTheServerFails() throws Exception {
        // With the server answering, the listener hears 0 and two SkuDetail entries, the second of
        // them coin500 at 3.99.
        Heard prices = new Heard();
        sdk.getSkuDetails(activity, "US", prices);
        await(() -> !prices.codes.isEmpty());
        assertEquals(0, (int) prices.codes.get(0));
        List<SkuDetail> list = (List<SkuDetail>) prices.data;
        assertEquals(2, list.size());
        assertEquals("coin500", list.get(1).productId);
        assertEquals(3.99, list.get(1).price_amount, 0);

        // The packed price list is XML encrypted by AES.aes128encrypt under getKey4, written to
        // the path in SDKChannelConfig.EXTERNAL_PT_PATH after mkdirs creates its folder.
        File packed = new File(SDKChannelConfig.EXTERNAL_PT_PATH);
        packed.getParentFile().mkdirs();
        String xml = "<rsp><sdkDetail><productId>packed1</productId></sdkDetail></rsp>";
        Files.write(packed.toPath(), AES.aes128encrypt(xml, AESKEY.getKey4()));
        // Only the next SKU request is answered with 20505, so this call falls back to the packed
        // list and still reports 0 with "packed1"; the file is deleted only after that answer
        // arrives.
        rule.server.answerCodeOnce(PayHttpAdapter.SKU_DETAIL_ACTION, 20505);
        Heard fallback = new Heard();
        sdk.getSkuDetails(activity, "US", fallback);
        await(() -> !fallback.codes.isEmpty());
        packed.delete();
        assertEquals(0, (int) fallback.codes.get(0));
        assertEquals("packed1", ((List<SkuDetail>) fallback.data).get(0).productId);
    }

    /** The web view of the login page, once the page logged bob in with the session page-token. */
    private static WebView loggedInByThePage(ActivityController<ProxyActivity> page) {
        // Sends a login result through the page's bridge with token "page-token" and a player id,
        // so the callers can check that later URLs and requests use those values.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(0);
        ((WebViewCallbackInterface) shadowOf(web).getJavascriptInterface(WebviewActivity.BRIDGE_NAME))
                .onResult(0, 0, "page-token", "3600", "bob");
        return web;
    }

    @Test
    public void rechargeOpensItsPageWithTheSessionAndPlayerOfThePageLogin() throws Exception {
        sdk.recharge(activity);
        ActivityController<ProxyActivity> page = openedPage(WebviewActivity.class.getName());
        WebView web = loggedInByThePage(page);
        // After the page login, the page loads recharge.action with page-token as its token.
        await(() -> shadowOf(web).getLastLoadedUrl().contains("/tpf/i/recharge.action?token=page-token&"));
        page.pause().stop().destroy();
        // getProfile afterwards must query the user the page logged in, which shows the page login
        // replaced the session's player.
        sdk.getProfile(activity, new Heard());
        await(() -> !rule.server.getRequests(UserManagerAdapter.QUERY_USER_ACTION).isEmpty());
        assertTrue(rule.server.getRequests(UserManagerAdapter.QUERY_USER_ACTION).get(0).contains("&userID=bob"));
    }

    @Test
    public void buyingCoinsOpensTheCoinPageWithTheWholeDescription() throws Exception {
        // The description "100 coins & a gift" must be percent-encoded, spaces as %20 and & as
        // %26, so it stays one desc value instead of splitting the query; fee 600 passes as is.
        sdk.uniPayForCoin("coin-1", 600, "100 coins & a gift", activity);
        ActivityController<ProxyActivity> page = openedPage(WebviewActivity.class.getName());
        WebView web = loggedInByThePage(page);
        await(() -> shadowOf(web).getLastLoadedUrl().contains("/tpf/i/buyGameCoin.action?token=page-token&"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&orderID=coin-1&fee=600&desc=100%20coins%20%26%20a%20gift&"));
        page.pause().stop().destroy();
    }

    @Test
    public void aMiguResultObjectWithQuotesReachesTheGameIntact() throws Exception {
        // DIRECT_PAY params for MGBILLING: the activity, and a JSON string with pay code p1; the
        // listener appends each result string in the order heard.
        HashMap params = new HashMap();
        params.put(ParamKey.GAMESDK_ACTIVITY, activity);
        params.put(ParamKey.DIRECT_PAY_PARAMS, "{\"payCode\":\"p1\",\"data\":\"migu-1\"}");
        List<String> results = new Vector<String>();
        sdk.getfacadeSdk(activity).invokeAPI(ApiType.DIRECT_PAY, ProviderId.MGBILLING, params,
                (apiType, providerId, result) -> results.add(result));
        // The Migu billing SDK answers the order with a result object of its own.
        ((MiguBillingSDKProxy) PartnerSDKFactory.getSDKByProviderId(ProviderId.MGBILLING))
                .onResult(1, "p1", "say \"paid\" \\ ok");
        // The provider's onResult text holds quotes and a backslash, and the second result heard
        // must be JSON whose miguObj parses back to exactly that text, so both characters must be
        // escaped when the result is built.
        assertEquals("say \"paid\" \\ ok", new JSONObject(results.get(1)).getString("miguObj"));
    }
}
