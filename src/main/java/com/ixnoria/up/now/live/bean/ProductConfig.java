/*
 * Holds the product list decoded from the pay config reply and flattens it into plain sku strings.
 */
package com.ixnoria.up.now.live.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * PAY_URL action=getConfig 的应答（fastjson）：可买的商品，product_id 是 Google Play 的 sku。
 */
public class ProductConfig extends BaseModel {

    public List<ProductItem> config;

    /**
     * 查库存用的 sku 列表，顺序同 config。
     */
    public List<String> getItems() {
        // Returns an empty list, not null, when config is null; an item whose product_id is null
        // adds a null entry.
        List<String> items = new ArrayList<>();
        if (config != null) {
            for (ProductItem item : config) {
                items.add(item.product_id);
            }
        }
        return items;
    }

    public static class ProductItem {
        public String id;
        public String product_id;
    }
}
