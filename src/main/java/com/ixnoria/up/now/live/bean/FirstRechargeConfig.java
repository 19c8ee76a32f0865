/*
 * Gson model of the first-recharge offer: a list of RechargeItem tiers, each with price, currency,
 * bean amount, two product ids and a gift package of GiftItem entries; GiftItem is also reused by
 * FirstRechargeReward for the gifts granted.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * api/recharge/rg_giftConfigure 的数据：首充各档（价格、商品 id、礼包内容）。
 */
public class FirstRechargeConfig {

    private List<RechargeItem> array_data;

    public List<RechargeItem> getArray_data() {
        return array_data;
    }

    public static class RechargeItem {
        /**
         * The price is text, so it is shown as sent with no number formatting.
         */
        private String price;
        private String currencyCode;
        private String dou;
        private String product_id;
        private String google_play_product_id;
        private List<GiftItem> gift_package;

        public String getPrice() {
            return price;
        }

        /**
         * Unlike GiftItem, RechargeItem has setters, so its text fields can be changed after
         * parsing.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getDou() {
            return dou;
        }

        public void setDou(String dou) {
            this.dou = dou;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getGoogle_play_product_id() {
            return google_play_product_id;
        }

        public void setGoogle_play_product_id(String google_play_product_id) {
            this.google_play_product_id = google_play_product_id;
        }

        public List<GiftItem> getGift_package() {
            return gift_package;
        }
    }

    public static class GiftItem {
        private String name;
        private String pic;
        /**
         * A missing num reads as 0.
         */
        private int num;

        /** The name first, then the count with its unit, e.g. "Rose x10 pcs". */
        public String getContent(String unit) {
            // No space goes before unit: num 3 with unit "pcs" gives "x3pcs", so any separator has
            // to be part of unit; a null name prints as "null".
            return name + " x" + num + unit;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
