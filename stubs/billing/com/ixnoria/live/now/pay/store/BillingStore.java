// Stand-in for the Google Play in-app billing service (not served): it describes each requested product from its id,
// owns no purchases and never takes a payment: every purchase flow ends with RESULT_NOT_PAID ("not paid"), which the
// store's own purchase sheet tells the user (here a toast).
package com.ixnoria.live.now.pay.store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingStore {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_PAID = 6;

    public interface PurchaseCallback {
        /** purchaseJson and signature are set only when responseCode is RESULT_OK. */
        void onResult(int responseCode, String message, String purchaseJson, String signature);
    }

    /** One JSON text per product: productId, type, title (the id), price "—" (no price known). */
    public List<String> getSkuDetails(String itemType, List<String> skus) throws JSONException {
        List<String> out = new ArrayList<>();
        if (skus == null) return out;
        for (String sku : skus) {
            out.add(new JSONObject().put("productId", sku).put("type", itemType).put("title", sku)
                    .put("price", "\u2014").put("price_currency_code", "").toString());
        }
        return out;
    }

    /** Owned purchases as {json, signature} pairs: none, since nothing is ever paid. */
    public List<String[]> getPurchases(String itemType) {
        return new ArrayList<>();
    }

    public void launchPurchaseFlow(final Activity activity, final String sku, String itemType, String developerPayload,
                                   final PurchaseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Payment not completed: " + sku, Toast.LENGTH_LONG).show();
                callback.onResult(RESULT_NOT_PAID, "not paid", null, null);
            }
        });
    }

    public int consume(String purchaseToken) {
        return RESULT_OK;
    }
}
