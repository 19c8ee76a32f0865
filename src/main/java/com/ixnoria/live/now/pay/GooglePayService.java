/*
 * Wraps the billing store behind IPayService for the "inapp" item type. queryInventory fetches
 * product details and owned purchases and parses each JSON into SkuDetails or Purchase. It fills
 * an Inventory and posts the outcome to the main thread. pay starts the store's purchase flow,
 * parses the returned purchase, reports it, consumes it by token and reports the consume result,
 * with payFinsh as the last listener call on every path. Neither method reads its int type
 * argument.
 */
package com.ixnoria.live.now.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixnoria.live.now.pay.store.BillingStore;

import org.json.JSONException;

import java.util.List;

/**
 * Google Play 应用内支付：查询、购买、消耗都经由商店（BillingStore），结果在主线程交给监听器。
 */
class GooglePayService implements IPayService {

    private static final String ITEM_TYPE_INAPP = "inapp";

    private final BillingStore store = new BillingStore();
    /**
     * Bound to the main looper, so queryInventory's listener runs on the UI thread whatever thread
     * called it; pay does not post through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void queryInventory(Activity activity, int type, final QueryStatusListener listener, List<String> skus) {
        final Inventory inventory = new Inventory();
        String error = null;
        try {
            for (String json : store.getSkuDetails(ITEM_TYPE_INAPP, skus)) {
                inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
            }
            // Each entry is a pair: index 0 is the purchase JSON and index 1 its signature.
            for (String[] p : store.getPurchases(ITEM_TYPE_INAPP)) {
                inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, p[0], p[1]));
            }
        } catch (JSONException e) {
            // One bad JSON string stops both loops. The partly filled inventory is dropped, and
            // the listener gets queryInventoryFailed with RESULT_NOT_PAID and the parse message.
            error = e.getMessage();
        }
        final String msg = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (msg == null) {
                    listener.queryInventoryFinished(inventory);
                } else {
                    listener.queryInventoryFailed(BillingStore.RESULT_NOT_PAID, msg);
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, int type, String sku, String orderNo, final PayStatusListener listener) {
        store.launchPurchaseFlow(activity, sku, ITEM_TYPE_INAPP, orderNo, new BillingStore.PurchaseCallback() {
            @Override
            public void onResult(int responseCode, String message, String purchaseJson, String signature) {
                if (responseCode != BillingStore.RESULT_OK) {
                    listener.payFail(responseCode, message);
                    listener.payFinsh();
                    return;
                }
                Purchase purchase;
                try {
                    purchase = new Purchase(ITEM_TYPE_INAPP, purchaseJson, signature);
                } catch (JSONException e) {
                    listener.payFail(BillingStore.RESULT_NOT_PAID, e.getMessage());
                    listener.payFinsh();
                    return;
                }
                // Success is reported before consuming, so the listener already has the paid
                // purchase even if consume then fails.
                listener.success(purchase);
                int consumed = store.consume(purchase.getToken());
                if (consumed == BillingStore.RESULT_OK) {
                    listener.consumeSuccess(purchase);
                } else {
                    listener.consumeFail(consumed, "consume failed");
                }
                listener.payFinsh();
            }
        });
    }
}
