// Stand-in for the China Unicom (WO) pay SDK (vendor library, not served by any registry).
// It initialises and answers every order unpaid.
package com.unicom.dcLoader;

import android.app.Activity;

/** Plain stand-in of the Unicom pay entry point. */
public class Utils {
    /** Code of an order that was not paid. */
    static final int NOT_PAID = -1;

    private static final Utils INSTANCE = new Utils();

    /** Receives the result of one pay call. */
    public interface UnipayPayResultListener {
        void PayResult(String chargePointId, int resultCode, String resultMsg);
    }

    public static Utils getInstances() {
        return INSTANCE;
    }

    public void initSDK(Activity activity, int mode) {
    }

    /** Answers the order unpaid through the listener. */
    public void pay(Activity activity, String appId, String cpId, String channelId, String gameName, String vacCode,
            String props, String money, String orderId, UnipayPayResultListener listener) {
        listener.PayResult(vacCode, NOT_PAID, "not paid");
    }
}
