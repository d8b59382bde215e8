// Stand-in for the China Mobile MM billing SDK's purchase listener (vendor library, not served by any registry).
package mm.purchasesdk;

import java.util.HashMap;

/** Receives the results of Purchase.init and Purchase.order. */
public interface OnPurchaseListener {
    void onInitFinish(String code);

    void onBillingFinish(String code, HashMap result);

    void onQueryFinish(String code, HashMap result);

    void onUnsubscribeFinish(String code);
}
