/*
 * Holds one query's results in two maps keyed by sku; GooglePayService fills it through the
 * package-private add methods, and callers read it by sku.
 */
package com.ixnoria.live.now.pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次库存查询的结果：查到的商品信息和已拥有（付了款还没消耗）的购买，都按 sku 存。
 */
public class Inventory {

    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public boolean hasPurchases() {
        return !mPurchaseMap.isEmpty();
    }

    public List<String> getAllOwnedSkus() {
        // Returns a copy, so changing the list does not change the inventory.
        return new ArrayList<>(mPurchaseMap.keySet());
    }

    void addSkuDetails(SkuDetails d) {
        mSkuMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        // As in addSkuDetails, a later entry with the same sku replaces the earlier one.
        mPurchaseMap.put(p.getSku(), p);
    }
}
