/*
 * Config results and reward results share one observer channel, arriving as FirstRechargeConfig
 * and FirstRechargeReward objects, so observers must tell them apart by type. getSkuDetails reads
 * prices from the last Inventory that a store query delivered and returns null until one has
 * arrived.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.now.pay.Inventory;
import com.ixnoria.live.now.pay.QueryStatusListener;
import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.bean.FirstRechargeConfig;
import com.ixnoria.up.now.live.bean.FirstRechargeReward;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 首充配置（各档价格与礼包）和首充到账后的奖励。
 * Google Play 渠道下取到配置后还查询各档商品的 SkuDetails，查完（成功或失败）才通知观察者。
 */
public class FirstRechareModel extends Model {

    private FirstRechargeConfig mFirstRechargeConfig;
    private FirstRechargeReward mFirstRechargeReward;
    /**
     * Replaced only by a successful store query; a failed query leaves the previous inventory in
     * place.
     */
    private Inventory mInventory;

    public FirstRechareModel(Observer observer) {
        super(observer);
    }

    /**
     * @param refresh    false 且已有配置时直接通知
     * @param actionType 配置类型，原样交给服务器
     */
    public void get(boolean refresh, int actionType) {
        // With a config already stored, get(false, t) notifies it again without a request,
        // whatever t is.
        if (!refresh && mFirstRechargeConfig != null) {
            notifyConfig();
            return;
        }
        HttpApiProxy.getFirstRechargeConfig(AppLanguageUtils.getReqLanguage(), actionType, new RetrofitCallback<FirstRechargeConfig>() {
            @Override
            public void onSuccess(FirstRechargeConfig data) {
                // Stored before the store query starts, so getFirstRechargeConfig already returns
                // it while the SkuDetails are still pending.
                mFirstRechargeConfig = data;
                // The store is queried only when all three conditions hold. A null config, another
                // channel or an empty item list notifies straight away, and a null config is
                // notified as null.
                if (data != null && ChannelConfig.isGooglePlayChannel() && !CheckHelper.isListEmpty(data.getArray_data())) {
                    querySkuDetails(data.getArray_data());
                } else {
                    notifyConfig();
                }
            }
        });
    }

    private void querySkuDetails(List<FirstRechargeConfig.RechargeItem> items) {
        List<String> skus = new ArrayList<>();
        // Adds one product id per item in list order, with duplicates included.
        for (FirstRechargeConfig.RechargeItem item : items) {
            skus.add(item.getGoogle_play_product_id());
        }
        GooglePayModel.querySkuDetails(skus, new QueryStatusListener() {
            @Override
            public void queryInventoryFinished(Inventory inventory) {
                mInventory = inventory;
                notifyConfig();
            }

            @Override
            public void queryInventoryFailed(int status, String msg) {
                // A failure still notifies so the screen is not left waiting; getSkuDetails then
                // returns null unless an earlier query succeeded.
                notifyConfig();
            }
        });
    }

    private void notifyConfig() {
        setChanged();
        notifyObservers(mFirstRechargeConfig);
    }

    public FirstRechargeConfig getFirstRechargeConfig() {
        return mFirstRechargeConfig;
    }

    public SkuDetails getSkuDetails(String productId) {
        return mInventory != null ? mInventory.getSkuDetails(productId) : null;
    }

    /**
     * 查询这次首充得到的奖励。
     */
    public void getReward(String roomId) {
        HttpApiProxy.getFirstRechargeReward(roomId, new RetrofitCallback<FirstRechargeReward>() {
            @Override
            public void onSuccess(FirstRechargeReward data) {
                mFirstRechargeReward = data;
                setChanged();
                // The reward goes through the same notifyObservers channel as the config, told
                // apart only by its type.
                notifyObservers(data);
            }
        });
    }

    public FirstRechargeReward getFirstRechargeReward() {
        return mFirstRechargeReward;
    }
}
