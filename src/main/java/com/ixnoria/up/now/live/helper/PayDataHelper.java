/*
 * Builds the payment server requests through PayRequestBuilder: the product list URL, the
 * order-start URL and the order-complete parameter map. Each carries fixed channel, pay channel
 * and device values, plus the app's version code and a timestamp. The class also fetches the
 * product config through HttpRequester and pairs config items with store SKU details. The machine
 * code and sub-channel id are read once, when the class loads, from the application instance.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;

import com.ixnoria.live.now.pay.Inventory;
import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.ProductConfig;
import com.ixnoria.up.now.live.builder.PayRequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayDataHelper {
    /**
     * Static initializers run on first use of the class, so DianjingApp must already be set up by
     * then.
     */
    private static String noticeCode = GetPhoneNoticeCode.getNoticeCode(DianjingApp.getContext());
    private static String appId = DianjingApp.getInstance().getChannel();

    /**
     * Always returns null; the config reaches the caller only through the callback, including
     * onFail for an empty url.
     */
    public static List<String> fetchProductConfig(String url, final HttpCallback<ProductConfig> callback) {
        new HttpRequester<ProductConfig>(callback, ProductConfig.class).requestGet(url);
        return null;
    }

    /**
     * 商品列表
     *
     * @param context
     * @return
     */
    public static String buildConfigRequest(Context context) {
        // getConfig request with channel id 103, the sub-channel from the app channel and the
        // version from DeviceHelper; toUrl gives the final URL string.
        String uri = new PayRequestBuilder().withAction("getConfig").withChannelId("103").withMachineCode(noticeCode).withPayChannel("GooglePlay")
                .withSubChannelId(appId).withVersion(DeviceHelper.getVersionCode(context) + "")
                .withTimestamp().toUrl();
        return uri;
    }

    /**
     * 初始化订单
     *
     * @param context
     * @param uerID
     * @param price    金额
     * @param currency 币种
     * @param bean     豆
     * @param otherId  商城id
     * @param roomId
     * @param configId 产口id
     * @return
     */
    public static String buildInitOrderRequest(Context context, String uerID, String price, String currency, String bean, String otherId, String roomId, String configId, String rechargeStatus) {
        // Every argument is passed through unchanged; context only supplies the version code.
        String uri = new PayRequestBuilder().withAction("initOrder").withPayChannel("GooglePlay").withMachineCode(noticeCode).withDevice("1").withPayPlatform("googlePay")
                .withVersion(DeviceHelper.getVersionCode(context) + "")
                .withTimestamp()
                .withCurrency(currency)
                .withChannelId("103")
                .withSubChannelId(appId)
                .withUserId(uerID)
                .withPrice(price)
                .withBean(bean)
                .withOtherId(otherId)
                .withRoomId(roomId)
                .withRechargeStatus(rechargeStatus)
                .withConfigId(configId)
                .toUrl();
        return uri;
    }

    /**
     * 完成并上传订单
     *
     * @param context
     * @param userid       用户ID
     * @param purchaseData google 返回的购买信息。需要上传， 给后台
     * @param sign         购买最签名
     * @return
     */
    public static HashMap<String, String> buildCompleteOrderRequest(Context context, String userid, String purchaseData, String sign) {
        // Unlike the other two builders, this returns the parameters as a map suited to a form
        // POST, carrying the purchase data and its signature.
        return new PayRequestBuilder().withAction("googlePayCompleteOrder").withUserId(userid).withPayChannel("GooglePlay").withMachineCode(noticeCode).withDevice("1").withPayPlatform("googlePay")
                .withVersion(DeviceHelper.getVersionCode(context) + "")
                .withTimestamp()
                .withChannelId("103")
                .withSubChannelId(appId)
                .withPurchaseData(purchaseData)
                .withDataSignature(sign)
                .toMap();
    }

    public static List<SkuDetails> matchSkuDetails(Inventory inventory, ProductConfig productConfig) {

        // A null config, a null item list or an empty list gives null rather than an empty list.
        if (productConfig == null || productConfig.config == null || productConfig.config.size() == 0)
            return null;
        List<SkuDetails> skuList = new ArrayList<>();
        for (ProductConfig.ProductItem item : productConfig.config) {
            // Items with no matching SKU in the inventory are skipped. Example: config items with
            // product ids p1 and p2, and an inventory holding only p1, give one SkuDetails whose
            // configId is set to p1's item id.
            SkuDetails sku = inventory.getSkuDetails(item.product_id);
            if (null != sku) {
                sku.setConfigId(item.id);
                skuList.add(sku);
            }
        }
        return skuList;
    }
}
