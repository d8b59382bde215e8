// Stand-in for the Migu (CMGame) billing SDK (vendor library, not served by any registry).
// It initialises and answers every order unpaid.
package cn.cmgame.billing.api;

import android.app.Activity;

/** Plain stand-in of the Migu billing entry point. */
public class GameInterface {
    /** Code of an order that was not paid. */
    static final int NOT_PAID = -1;

    /** Receives the result of one billing call. */
    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object resultObj);
    }

    public static void initializeApp(Activity activity) {
    }

    /** Answers the billing unpaid through the callback. */
    public static void doBilling(Activity activity, boolean useSms, boolean repeated, String payCode, String data,
            IPayCallback callback) {
        callback.onResult(NOT_PAID, payCode, null);
    }
}
