/*
 * Stand-in for the platform server (a sign-in and billing service, not rebuilt). It runs on the JVM
 * (tests and the example), never on a device: it signs players in from a small in-memory state and
 * every payment stays unpaid.
 */
package platformserver;

import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers the SDK's requests over HTTP and HTTPS on loopback, in the XML its parsers read.
 * Paths are dispatched in {@link #answer}; each handler is a short method over the in-memory state.
 */
public class PlatformServer {
    private static final String HOST = "127.0.0.1";
    private static final char[] STORE_PASS = "changeit".toCharArray();
    /** Client-side paths whose replies are HTML pages shown in the SDK's WebView. */
    private static final Set<String> PAGES = Set.of("/tpf/i/loginPage.action", "/tpf/i/guest.action",
            "/tpf/i/buyGameCoin.action", "/tpf/i/recharge.action", "/tpf/i/queryConsumption.action",
            "/tpf/loadPage.html", "/tpf/i/pay.action", "/tpf/i/payasyn.action", "/tpf/i/subbundle.action",
            "/tpf/i/subscribeVip.action", "/tpf/i/subapplication.action", "/tpf/i/authSubExtPage.action");
    private static final String[][] GIFTS = {{"g1", "Starter pack"}, {"g2", "Gold chest"}};
    private static final String[][] BUNDLES = {{"b1", "Weekly bundle"}, {"b2", "Monthly bundle"}};

    private final String[] appVersions;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;
    private SSLContext sslContext;
    private int seq;
    private int guests;

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> tokens = new HashMap<String, Account>();
    /** Order id -> status: "2" unpaid, which is all the server itself ever gives. */
    protected final Map<String, String> orders = new HashMap<String, String>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, List<String>> requests = new HashMap<String, List<String>>();
    private final Map<String, Headers> headers = new HashMap<String, Headers>();
    private final Map<String, Object> once = new HashMap<String, Object>();
    private String initExtra = "";

    /** One player account with its profile, subscriptions and VIP state. */
    private static class Account {
        String name, password, nickName, portrait = "";
        boolean guest;
        final Set<String> gifts = new LinkedHashSet<String>();
        /** What was bought: "vip", "app" (the subscription auth sub checks) or bundle ids. */
        final Set<String> items = new LinkedHashSet<String>();
    }

    /** A server whose check-version offers the given app version codes. */
    public PlatformServer(String... appVersions) {
        this.appVersions = appVersions;
        files.put("/ad/1.png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 1});
        files.put("/ad/2.png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 2});
    }

    /** Starts HTTP and HTTPS on free loopback ports; the certificate is the build's keystore. */
    public PlatformServer start() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(
                System.getProperty("platformserver.keystore", "target/platformserver.p12"))) {
            ks.load(in, STORE_PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        pool = Executors.newCachedThreadPool();
        InetAddress lo = InetAddress.getByName(HOST);
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
        return this;
    }

    /** Stops both listeners at once. */
    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** The plain HTTP port. */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The HTTPS port. */
    public int getHttpsPort() {
        return https.getAddress().getPort();
    }

    /** A context that trusts this server's certificate (for the JVM's HttpsURLConnection). */
    public SSLContext getSslContext() {
        return sslContext;
    }

    /** Adds an account that account login accepts with this password. */
    public synchronized void addAccount(String name, String password) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.nickName = name;
        accounts.put(name, a);
    }

    /** Serves bytes at a path of the HTTP port (ads, app and SDK downloads). */
    public synchronized void serveFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The bytes stored under a served path (e.g. an uploaded portrait), or null. */
    public synchronized byte[] getFile(String path) {
        return files.get(path);
    }

    /** Extra XML appended to the init reply (app or SDK update, SMS codes, ...). */
    public synchronized void setInitExtra(String xml) {
        initExtra = xml;
    }

    /** What an account has bought ("vip", "app", bundle ids); the server itself adds nothing. */
    protected Set<String> items(String account) {
        return accounts.get(account).items;
    }

    /** The next request to path answers this operResultCode only. */
    public synchronized void answerCodeOnce(String path, int code) {
        once.put(path, Integer.valueOf(code));
    }

    /** The next request to path answers a body that is not XML. */
    public synchronized void answerNotXmlOnce(String path) {
        once.put(path, "not xml");
    }

    /** The next request to path is answered only after this many milliseconds. */
    public synchronized void delayOnce(String path, long millis) {
        once.put(path, Long.valueOf(millis));
    }

    /** Query strings and bodies received on a path, oldest first (recorded reports and uploads). */
    public synchronized List<String> getRequests(String path) {
        List<String> l = requests.get(path);
        return l == null ? new ArrayList<String>() : new ArrayList<String>(l);
    }

    /** The headers of the last request on a path; null if none came. */
    public synchronized Headers getHeaders(String path) {
        return headers.get(path);
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            Object misbehave;
            synchronized (this) {
                misbehave = once.remove(path);
                List<String> l = requests.get(path);
                if (l == null) {
                    requests.put(path, l = new ArrayList<String>());
                }
                l.add(body.length > 0 ? new String(body, StandardCharsets.UTF_8) : String.valueOf(query));
                headers.put(path, ex.getRequestHeaders());
            }
            if (misbehave instanceof Long) {
                Thread.sleep(((Long) misbehave).longValue());
            }
            byte[] reply;
            String type = "text/xml; charset=UTF-8";
            int status = 200;
            if (misbehave instanceof Integer) {
                reply = xml(((Integer) misbehave).intValue(), "<operDesc>forced</operDesc>").getBytes(StandardCharsets.UTF_8);
            } else if (misbehave instanceof String) {
                reply = "this is not xml".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (PAGES.contains(path)) {
                reply = "<html><body>stand-in page</body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            } else {
                reply = answer(path, query, body);
                if (reply == null) {
                    reply = new byte[0];
                    status = 404;
                } else if (files.containsKey(path)) {
                    type = "application/octet-stream";
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply);
            out.close();
        } catch (Exception e) {
            ex.close();
        }
    }

    /** Dispatches a request on its path; null means not found. */
    private synchronized byte[] answer(String path, String query, byte[] body) throws Exception {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (files.containsKey(path)) {
            return files.get(path);
        }
        Map<String, String> q = params(query);
        String r;
        switch (path) {
            case "/tpf/i/init.action": r = init(); break;
            case "/tpf/i/guestLogin.action": r = guestLogin(); break;
            case "/tpf/i/autoLogin.action": r = autoLogin(q); break;
            case "/tpf/i/login.action": r = clientLogin(q); break;
            case "/tpf/i/refreshToken.action": r = refresh(q); break;
            case "/tpf/i/logoutToken.action": tokens.remove(q.get("token")); r = xml(0, ""); break;
            case "/tpf/i/checkVersion.action": r = checkVersion(text); break;
            case "/tpf/i/getGiftList.action": r = giftList(q); break;
            case "/tpf/i/getSubGiftList.action": r = subGiftList(q); break;
            case "/tpf/i/subGift.action": r = subGift(q); break;
            case "/tpf/i/queryUser.action": r = queryUser(q); break;
            case "/tpf/i/modifyUser.action": r = modifyUser(q); break;
            case "/tpf/i/setPwd.action": r = setPwd(q); break;
            case "/tpf/i/unSubVip.action": r = unSubVip(q); break;
            case "/tpf/i/queryBundle.action": r = bundles(null); break;
            case "/tpf/i/getSubBundle.action": r = tokens.get(q.get("token")) == null ? xml(20001, "") : bundles(tokens.get(q.get("token"))); break;
            case "/tpf/i/authSub.action":
            case "/tpf/i/authSubExt.action":
            case "/tpf/i/queryAuthSubExt.action": r = authSub(q); break;
            case "/tpf/i/feedback.action":
            case "/tpf/i/activeRecord.action":
            case "/tpf/i/recordData.action": r = xml(0, "<operDesc>ok</operDesc>"); break;
            case "/portalservice/v1/interfaces/fileUpload.do": r = upload(text); break;
            case "/tpf/i/createPay.action": r = createPay(q); break;
            case "/tpf/i/directPay.action": r = directPay(text); break;
            case "/tpf/i/getOrder.action": r = getOrder(q); break;
            case "/tpf/i/rptPayResult.action": r = xml(0, "<nonce>" + enc(nonce()) + "</nonce>"); break;
            case "/tpf/i/getGameCoinBalance.action": r = xml(0, "<operDesc>ok</operDesc><gameCoinBalance>0</gameCoinBalance>"); break;
            case "/tpf/i/querySkuList.action": r = skuList(); break;
            case "/tpf/i/sendSmsVerifyCode.action": r = xml(0, ""); break;
            default: return null;
        }
        return r.getBytes(StandardCharsets.UTF_8);
    }

    private String init() {
        String base = "http://" + HOST + ":" + getPort();
        return xml(0, "<operDesc>ok</operDesc><timeStamp>20240101000000</timeStamp>"
                + "<picUrl>" + base + "/ad/1.png</picUrl><link>" + base + "/</link><adType>1</adType><linkType>1</linkType>"
                + "<picUrl>" + base + "/ad/2.png</picUrl><link>" + base + "/</link><adType>2</adType><linkType>1</linkType>"
                + "<extSDKInfo><providerId>100000</providerId><appid>300000000000</appid><appSecret>stand-in</appSecret><pid>1</pid></extSDKInfo>"
                + "<providerID>100000</providerID><clientID>client</clientID><spid>sp</spid><sppassword>sppass</sppassword>"
                + "<type>1</type><cmd>SUB</cmd><receiver>10000000</receiver><transid>1</transid>"
                + "<hostingurl>" + base + "</hostingurl><nonce>" + nonce() + "</nonce><tracePeriod>60</tracePeriod>" + initExtra);
    }

    private String guestLogin() {
        Account a = new Account();
        a.name = "guest" + (++guests);
        a.nickName = a.name;
        a.password = nonce();
        a.guest = true;
        accounts.put(a.name, a);
        return loginReply(a);
    }

    /** Logs in by account and password, or by a still valid token. */
    private String autoLogin(Map<String, String> q) {
        Account a = accounts.get(q.get("loginAccount"));
        if (a != null && a.password.equals(q.get("security"))) {
            return loginReply(a);
        }
        a = tokens.get(q.get("token"));
        return a != null && a.name.equals(q.get("loginAccount")) ? loginReply(a) : xml(20101, "<operDesc>wrong account or password</operDesc>");
    }

    /** Lifetime in seconds of the sessions the logins and refreshes give. */
    public volatile int sessionExpires = 3600;

    private String clientLogin(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        return a == null ? xml(20101, "") : xml(0, "<userID>" + esc(a.name) + "</userID><token>" + newToken(a) + "</token><expires>" + sessionExpires + "</expires>");
    }

    private String loginReply(Account a) {
        return xml(0, "<token>" + newToken(a) + "</token><expires>" + sessionExpires + "</expires><account>" + esc(a.name)
                + "</account><loginType>" + (a.guest ? 2 : 1) + "</loginType><extToken>ext-" + a.name.hashCode() + "</extToken>");
    }

    /** Swaps a valid token for a new one; the old one stops working. */
    private String refresh(Map<String, String> q) {
        Account a = tokens.remove(q.get("token"));
        return a == null ? xml(20001, "") : xml(0, "<token>" + newToken(a) + "</token><expires>" + sessionExpires + "</expires>");
    }

    /** Offers every configured version newer than the client's versionCode, url last. */
    private String checkVersion(String body) {
        Matcher m = Pattern.compile("<versionCode>([^<]*)</versionCode>").matcher(body);
        long have = m.find() ? number(m.group(1)) : 0;
        StringBuilder sb = new StringBuilder();
        for (String v : appVersions) {
            if (number(v) > have) {
                String url = "http://" + HOST + ":" + getPort() + "/files/app-" + v + ".apk";
                byte[] f = files.get("/files/app-" + v + ".apk");
                sb.append("<appFile><versionCode>").append(v).append("</versionCode><versionDesc>version ").append(v)
                        .append("</versionDesc><size>").append(f == null ? 0 : f.length)
                        .append("</size><mandatoryUpdate>0</mandatoryUpdate><url>").append(url).append("</url></appFile>");
            }
        }
        return xml(0, sb.toString());
    }

    private String giftList(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        StringBuilder sb = new StringBuilder("<count>" + GIFTS.length + "</count><giftList>");
        for (String[] g : GIFTS) {
            sb.append("<giftInfo><giftID>").append(g[0]).append("</giftID><giftName>").append(g[1])
                    .append("</giftName><isUsed>").append(a != null && a.gifts.contains(g[0]) ? 1 : 0)
                    .append("</isUsed><giftCode>").append(g[0]).append("-code</giftCode></giftInfo>");
        }
        return xml(0, sb.append("</giftList>").toString());
    }

    private String subGiftList(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        if (a == null) {
            return xml(20001, "");
        }
        StringBuilder sb = new StringBuilder("<count>" + a.gifts.size() + "</count><giftSubscriptionList>");
        for (String g : a.gifts) {
            sb.append("<giftDetailInfo><giftInnerID>").append(g).append("</giftInnerID><giftCode>").append(g)
                    .append("-code</giftCode></giftDetailInfo>");
        }
        return xml(0, sb.append("</giftSubscriptionList>").toString());
    }

    /** Subscribes a known gift once; a repeat or an unknown gift is refused. */
    private String subGift(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        String id = q.get("giftID");
        boolean known = "g1".equals(id) || "g2".equals(id);
        return a == null ? xml(20001, "") : known && a.gifts.add(id) ? xml(0, "<subGiftId>" + id + "</subGiftId>") : xml(20504, "<operDesc>refused</operDesc>");
    }

    private String queryUser(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        return a == null ? xml(20001, "") : xml(0, "<userID>" + esc(a.name) + "</userID><nickName>" + esc(a.nickName)
                + "</nickName><portrait>" + esc(a.portrait) + "</portrait><isVIP>" + (a.items.contains("vip") ? 1 : 0) + "</isVIP>");
    }

    private String modifyUser(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        if (a == null) {
            return xml(20001, "");
        }
        a.nickName = q.get("nickName");
        if (q.get("portrait") != null && !"null".equals(q.get("portrait"))) {
            a.portrait = q.get("portrait");
        }
        return xml(0, "");
    }

    private String setPwd(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        if (a == null || !a.password.equals(q.get("oldPwd"))) {
            return xml(20504, "<operDesc>wrong password</operDesc>");
        }
        a.password = q.get("newPwd");
        return xml(0, "");
    }

    /** Ends VIP; a second time answers 2708 (already unsubscribed). */
    private String unSubVip(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        return a == null ? xml(20001, "") : a.items.remove("vip") ? xml(0, "") : xml(2708, "<operDesc>already unsubscribed</operDesc>");
    }

    /** All bundles, or those the account has. */
    private String bundles(Account a) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String[] b : BUNDLES) {
            if (a == null || a.items.contains(b[0])) {
                n++;
                sb.append("<bundleInfo><bundleID>").append(b[0]).append("</bundleID><bundleName>").append(b[1])
                        .append("</bundleName><description>").append(b[1]).append("</description><price>1.00</price></bundleInfo>");
            }
        }
        return xml(0, "<count>" + n + "</count><bundleList>" + sb + "</bundleList>");
    }

    /** Subscription auth: granted "app" answers 0 with an expiry, else 9905 whose text is the SMS to send. */
    private String authSub(Map<String, String> q) {
        Account a = tokens.get(q.get("token"));
        if (a == null) {
            return xml(20001, "");
        }
        return a.items.contains("app") ? xml(0, "<operDesc>ok</operDesc><expires>20991231000000</expires>")
                : xml(9905, "<operDesc>SUB " + esc(q.get("appID")) + "</operDesc>");
    }

    /** Keeps the multipart file part and answers the path it is served at. */
    private String upload(String body) {
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
        int start = m.find() ? body.indexOf("\r\n\r\n", m.end()) : -1;
        int end = body.lastIndexOf("\r\n\r\n--");
        if (start < 0 || end < start) {
            return "<rsp><resultCode>1</resultCode></rsp>";
        }
        String path = "/files/upload/" + (++seq) + "-" + m.group(1);
        files.put(path, body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        return "<rsp><resultCode>0</resultCode><tempFilePath>http://" + HOST + ":" + getPort() + path + "</tempFilePath></rsp>";
    }

    /** Creates the order unpaid and hands the client its provider parameters. */
    private String createPay(Map<String, String> q) throws Exception {
        String order = q.get("orderID");
        if (tokens.get(q.get("token")) == null || order == null) {
            return xml(20001, "");
        }
        orders.put(order, "2");
        String json = "{\"oriderid\":\"" + order + "\",\"payCode\":\"30000000000001\",\"orderCount\":1,\"data\":\"" + order
                + "\",\"appid\":\"" + q.get("appID") + "\",\"cpid\":\"cp\",\"channelid\":\"0\",\"gamename\":\"game\","
                + "\"vaccode\":\"000000000000\",\"props\":\"item\",\"money\":\"" + q.get("amount") + "\"}";
        return xml(0, "<nonce>" + enc(nonce()) + "</nonce><thirdParam>" + enc(json) + "</thirdParam><cpParam>" + order + "</cpParam>");
    }

    /** Records a direct-pay order, which stays unpaid, and refuses the payment. */
    private String directPay(String body) {
        Matcher m = Pattern.compile("<orderID>([^<]*)</orderID>").matcher(body);
        orders.put(m.find() ? m.group(1) : "direct-" + (++seq), "2");
        return xml(20504, "<operDesc>payment not completed</operDesc>");
    }

    private String getOrder(Map<String, String> q) {
        String status = orders.get(q.get("orderID"));
        return status == null ? xml(20502, "<operDesc>no such order</operDesc>")
                : xml(0, "<orderInfo><orderID>" + esc(q.get("orderID")) + "</orderID><orderStatus>" + status + "</orderStatus></orderInfo>");
    }

    private String skuList() {
        return xml(0, "<total>2</total>"
                + "<sdkDetail><productId>coin100</productId><price>$0.99</price><priceAmount>0.99</priceAmount><priceCurrencyCode>USD</priceCurrencyCode><title>100 coins</title><description>coins</description></sdkDetail>"
                + "<sdkDetail><productId>coin500</productId><price>$3.99</price><priceAmount>3.99</priceAmount><priceCurrencyCode>USD</priceCurrencyCode><title>500 coins</title><description>coins</description></sdkDetail>");
    }

    private String newToken(Account a) {
        String t = "t" + (++seq) + nonce();
        tokens.put(t, a);
        return t;
    }

    private String nonce() {
        return Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    /** Encrypts as the SDK decrypts server values: hex of AES-128 with key 5. */
    private static String enc(String s) throws Exception {
        return AES.bytesToHex(AES.aes128encrypt(s, AESKEY.getKey5()));
    }

    private static String xml(int code, String inner) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rsp><operResultCode>" + code + "</operResultCode>" + inner + "</rsp>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> params(String query) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }
}
