/*
 * Plain bean for a purchasable reward package. It holds string product ids and a price, a currency
 * code with a preset default, a list of FirstRechargeConfig.GiftItem entries and one extra item.
 * The fields are package-private, and each has a getter and setter that pass the reference through
 * without checks.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class NewGuideReward {
    String dou;
    String product_id;
    /**
     * Non-null from construction on; setCurrencyCode can replace it, null included.
     */
    String currencyCode = "\uffe5";
    String price;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    List<FirstRechargeConfig.GiftItem> gift_package;
    String google_play_product_id;
    FirstRechargeConfig.GiftItem additional;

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

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<FirstRechargeConfig.GiftItem> getGift_package() {
        return gift_package;
    }

    public void setGift_package(List<FirstRechargeConfig.GiftItem> gift_package) {
        this.gift_package = gift_package;
    }

    public String getGoogle_play_product_id() {
        return google_play_product_id;
    }

    public void setGoogle_play_product_id(String google_play_product_id) {
        this.google_play_product_id = google_play_product_id;
    }

    public FirstRechargeConfig.GiftItem getAdditional() {
        return additional;
    }

    public void setAdditional(FirstRechargeConfig.GiftItem additional) {
        this.additional = additional;
    }
}
