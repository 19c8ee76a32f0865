package com.ixnoria.live.now.pay;

import android.app.Activity;

import java.util.List;

/**
 * 应用内支付服务（PayManager 的 "pay"）。type 是商品类型，1 为一次性消耗商品。
 */
public interface IPayService {

    /** 查询 skus 的商品信息和已拥有的购买。 */
    void queryInventory(Activity activity, int type, QueryStatusListener listener, List<String> skus);

    /** 购买 sku；orderNo 作为购买的 developer payload，成功的购买随后被消耗。 */
    void pay(Activity activity, int type, String sku, String orderNo, PayStatusListener listener);
}
