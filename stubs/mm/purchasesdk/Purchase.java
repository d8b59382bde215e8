// Stand-in for the China Mobile MM billing SDK (vendor library, not served by any registry).
// It initialises and answers every order unpaid; only test code may install another instance.
package mm.purchasesdk;

import android.app.Activity;

/** Plain stand-in of the MM purchase entry point. */
public class Purchase {
    /** Code of a finished init. */
    static final String INIT_OK = "0";
    /** Code of an order that was not paid. */
    static final String NOT_PAID = "-1";

    static Purchase instance = new Purchase();

    public static Purchase getInstance() {
        return instance;
    }

    public void setAppInfo(String programId, String appId, String appKey) {
    }

    public void setAppInfo(String programId, String channel, String appId, String appKey) {
    }

    /** Reports the init as finished. */
    public void init(Activity activity, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    /** Answers the order unpaid through the listener; returns 0 as the order was taken. */
    public int order(Activity activity, String payCode, int orderCount, String data, boolean prePopup, OnPurchaseListener listener) {
        listener.onBillingFinish(NOT_PAID, null);
        return 0;
    }
}
