package mm.purchasesdk;

import android.app.Activity;

/** Test-only MM stand-in that answers every order paid; install() puts it in place, remove() takes it out. */
public class PaidPurchase extends Purchase {
    public static void install() {
        instance = new PaidPurchase();
    }

    public static void remove() {
        instance = new Purchase();
    }

    @Override
    public int order(Activity activity, String payCode, int orderCount, String data, boolean prePopup, OnPurchaseListener listener) {
        listener.onBillingFinish("0", null);
        return 0;
    }
}
