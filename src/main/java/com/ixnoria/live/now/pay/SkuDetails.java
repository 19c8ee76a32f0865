/*
 * Parses one product-details JSON from the store in the constructor and keeps selected fields plus
 * the raw text; the item type is passed in, not read from the JSON.
 */
package com.ixnoria.live.now.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店给的一个商品信息。a() 是标题，b() 是带货币的价格文字。configId 是应用商品配置里对应项的 id。
 */
public class SkuDetails {

    private final String mItemType;
    private final String mSku;
    private final String mPrice;
    private final String mPriceCurrencyCode;
    private final String mTitle;
    private final String mDescription;
    private final String mJson;
    private String mConfigId;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        // Malformed JSON throws JSONException and no object is created; GooglePayService then
        // fails the whole inventory query.
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        // A missing key reads as an empty string rather than null, for the price fields as for the
        // title and description.
        mPriceCurrencyCode = o.optString("price_currency_code");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }

    public String getSku() { return mSku; }
    public String getType() { return mItemType; }
    public String getPrice() { return mPrice; }
    public String getPriceCurrencyCode() { return mPriceCurrencyCode; }
    public String getDescription() { return mDescription; }

    /** 标题。 */
    public String getTitle() { return mTitle; }

    public void setConfigId(String configId) { mConfigId = configId; }

    @Override
    public String toString() {
        // Prints the raw JSON exactly as received after the "SkuDetails:" label.
        return "SkuDetails:" + mJson;
    }
}
