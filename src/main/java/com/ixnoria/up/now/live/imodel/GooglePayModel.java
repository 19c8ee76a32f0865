/*
 * Runs one purchase as a chain of callbacks in which each stage starts only from the success
 * callback of the stage before. Each failure reports its own code through UserBehaviorUtils:
 * "1002" for creating the order, "1000" for payment, "1003" for consumption and "1001" for
 * completion. The static querySkuDetails stands apart from this chain and needs no instance.
 */
package com.ixnoria.up.now.live.imodel;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ixnoria.live.now.pay.IPayService;
import com.ixnoria.live.now.pay.Inventory;
import com.ixnoria.live.now.pay.PayManager;
import com.ixnoria.live.now.pay.PayStatusListener;
import com.ixnoria.live.now.pay.Purchase;
import com.ixnoria.live.now.pay.QueryStatusListener;
import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.Balance;
import com.ixnoria.up.now.live.bean.OrderNo;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.helper.PayDataHelper;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;
import java.util.Observer;

/**
 * Google Play 内购一次：向服务器下单，交给 "pay" 服务付款，付款成功后向服务器提交订单。
 * 服务器确认到账后以新的金豆余额（String）通知观察者；失败时不通知。
 */
public class GooglePayModel extends Model {

    public GooglePayModel(Observer observer) {
        super(observer);
    }

    /**
     * 向 Google Play 查询这些商品的 SkuDetails；没有 "pay" 服务或没有当前页面时按失败回调。
     */
    public static void querySkuDetails(List<String> skus, QueryStatusListener listener) {
        // The service is looked up by the name "pay" on every call and may be absent.
        IPayService service = (IPayService) PayManager.getInstance().getService("pay");
        Activity activity = DianjingApp.getInstance().getCurrentActivity();
        if (service == null || activity == null) {
            // Reported as a failure with status -1 so the listener's normal failure path runs;
            // nothing is thrown.
            listener.queryInventoryFailed(-1, "pay service not ready");
            return;
        }
        service.queryInventory(activity, 1, listener, skus);
    }

    /**
     * @param userId         下单的用户
     * @param roomId         在哪个直播间买的，可为 null
     * @param rechargeStatus 充值类型（"1" 首充，"2" 新人礼包）
     */
    public void startBuy(final Activity activity, final SkuDetails skuDetails, final String userId, String roomId, String rechargeStatus) {
        if (activity == null || skuDetails == null) {
            // Missing input returns silently: no order is created and no failure code is sent.
            return;
        }
        // The order request carries the price parsed from the store's formatted price text, its
        // currency code, the SKU passed through StringUtil.findAllNumber, the room id and the
        // product description.
        String url = PayDataHelper.buildInitOrderRequest(activity, userId, StringUtil.findPrice(skuDetails.getPrice()),
                skuDetails.getPriceCurrencyCode(), StringUtil.findAllNumber(skuDetails.getSku()), null, roomId,
                skuDetails.getDescription(), rechargeStatus);
        new HttpRequester<>(new HttpCallbacckWraper<OrderNo>() {
            @Override
            public void onSuccess(OrderNo orderNo) {
                // A success reply without an order number counts as a failed order and gets the
                // same code as a failed request.
                if (orderNo != null && !TextUtils.isEmpty(orderNo.OrderNo)) {
                    pay(activity, skuDetails, userId, orderNo.OrderNo);
                } else {
                    UserBehaviorUtils.sendRechargeFailed("1002");
                }
            }

            @Override
            public void onFail(String result) {
                // super.onFail runs first so that the wrapper's default failure handling is kept.
                super.onFail(result);
                UserBehaviorUtils.sendRechargeFailed("1002");
            }
        }, OrderNo.class).requestGet(url);
    }

    private void pay(final Activity activity, SkuDetails skuDetails, final String userId, String orderNo) {
        IPayService service = (IPayService) PayManager.getInstance().getService("pay");
        // Without the service the purchase stops here, with no failure code and no notification.
        if (service == null) {
            return;
        }
        // The server's order number is handed over with the SKU, so the payment carries the order
        // created in startBuy.
        service.pay(activity, 1, skuDetails.getSku(), orderNo, new PayStatusListener() {
            @Override
            public void success(Purchase purchase) {
                completeOrder(activity, userId, purchase);
            }

            @Override
            public void payFail(int type, String msg) {
                LogUtils.log("GooglePayModel", "payFail", type, msg);
                UserBehaviorUtils.sendRechargeFailed("1000");
            }

            // consumeSuccess and payFinsh are left empty; completion is driven from success alone.
            @Override
            public void consumeSuccess(Purchase purchase) {
            }

            @Override
            public void consumeFail(int type, String msg) {
                UserBehaviorUtils.sendRechargeFailed("1003");
            }

            @Override
            public void payFinsh() {
            }
        });
    }

    private void completeOrder(Activity activity, final String userId, Purchase purchase) {
        // The request from buildCompleteOrderRequest carries the purchase's original JSON,
        // URI-encoded, together with its signature, and is sent to COMPLETE_ORDER_URL.
        new HttpRequester<>(new HttpCallbacckWraper<Balance>() {
            @Override
            public void onSuccess(Balance balance) {
                // Observers get "" when the balance is missing, belongs to another user or cannot
                // be decoded; only a matching user with a decodable balance yields the gold
                // string.
                String gold = "";
                // Because of the user check, a balance for any id other than userId is never
                // decoded.
                if (balance != null && balance.user != null && TextUtils.equals(userId, balance.user.id)) {
                    try {
                        gold = MD5Util.decode(balance.user.balance);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
                // Every server success notifies, even with an empty gold string, while onFail
                // never notifies.
                setChanged();
                notifyObservers(gold);
            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                UserBehaviorUtils.sendRechargeFailed("1001");
            }
        }, Balance.class).requestWithParams(IpAddressContant.COMPLETE_ORDER_URL,
                PayDataHelper.buildCompleteOrderRequest(activity, userId, Uri.encode(purchase.getOriginalJson()), purchase.getSignature()));
    }
}
