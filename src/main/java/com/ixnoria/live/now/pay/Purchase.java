/*
 * Parses one purchase JSON once, in the constructor, and keeps the parsed fields, the raw JSON and
 * the signature for reading through getters.
 */
package com.ixnoria.live.now.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次商店购买，由商店给的购买 JSON 和签名构成。
 */
public class Purchase {

    private final String mItemType;
    private final String mOrderId;
    private final String mPackageName;
    public String mSku;
    private final long mPurchaseTime;
    public int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;
    private final String mOriginalJson;
    private final String mSignature;
    private final boolean mIsAutoRenewing;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        // Malformed JSON throws JSONException here, so no Purchase is created; GooglePayService
        // turns that into a failure report.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // The opt getters never throw on a missing key: text fields become an empty string, time
        // and state become 0, and autoRenewing becomes false.
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        // Token lookup falls back in order: "token" if present, else "purchaseToken", else an
        // empty string; for example {"purchaseToken":"t1"} gives "t1".
        mToken = o.optString("token", o.optString("purchaseToken"));
        mIsAutoRenewing = o.optBoolean("autoRenewing");
        mSignature = signature;
    }

    public String getItemType() { return mItemType; }
    public String getOrderId() { return mOrderId; }
    public String getPackageName() { return mPackageName; }
    public String getSku() { return mSku; }
    public long getPurchaseTime() { return mPurchaseTime; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
    public String getToken() { return mToken; }
    public String getOriginalJson() { return mOriginalJson; }
    public String getSignature() { return mSignature; }
    public boolean isAutoRenewing() { return mIsAutoRenewing; }
}
