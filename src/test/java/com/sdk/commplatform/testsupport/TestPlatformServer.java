package com.sdk.commplatform.testsupport;

import platformserver.PlatformServer;

/** The stand-in platform server with the two switches only tests have: paying an order and granting a purchase. */
public class TestPlatformServer extends PlatformServer {

    public TestPlatformServer(String... appVersions) {
        super(appVersions);
    }

    /** Marks an order paid. */
    public synchronized void markPaid(String orderID) {
        orders.put(orderID, "1");
    }

    /** Gives an account (e.g. "guest1") "vip", "app" (auth sub) or a bundle id ("b1"). */
    public synchronized void grant(String account, String item) {
        items(account).add(item);
    }
}
