/*
 * Fetches the new-user gift pack over HTTP and then notifies the observers once, passing the pack
 * as the argument. On the Google Play channel, when the pack has a product id, the notice waits
 * until the SKU query for that one id succeeds or fails, so observers can call getSkuDetails
 * straight away. In every other case the notice follows the HTTP success at once. Both fields
 * outlive a call: a later get replaces the pack, but the inventory changes only when a query
 * succeeds.
 */
package com.ixnoria.up.now.live.imodel;

import android.text.TextUtils;

import com.ixnoria.live.now.pay.Inventory;
import com.ixnoria.live.now.pay.QueryStatusListener;
import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.bean.NewGuideReward;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.http.HttpApiProxy;

import java.util.Collections;
import java.util.Observer;

/**
 * 新人限时礼包。Google Play 渠道下取到礼包后还查询它的 SkuDetails，查完才通知观察者。
 */
public class GuideRewardModel extends Model {

    private NewGuideReward mNewGuideReward;
    private Inventory mInventory;

    public GuideRewardModel(Observer observer) {
        super(observer);
    }

    public void get() {
        HttpApiProxy.getGuideReward(new RetrofitCallback<NewGuideReward>() {
            @Override
            public void onSuccess(NewGuideReward data) {
                // Stored before the SKU query starts, so getNewGuideReward already returns the new
                // pack, which may be null, while the query is still running.
                mNewGuideReward = data;
                if (data != null && ChannelConfig.isGooglePlayChannel() && !TextUtils.isEmpty(data.getGoogle_play_product_id())) {
                    GooglePayModel.querySkuDetails(Collections.singletonList(data.getGoogle_play_product_id()), new QueryStatusListener() {
                        @Override
                        public void queryInventoryFinished(Inventory inventory) {
                            mInventory = inventory;
                            notifyReward();
                        }

                        @Override
                        public void queryInventoryFailed(int status, String msg) {
                            // A failed query still notifies, so observers are not left waiting.
                            // getSkuDetails then reads whatever inventory an earlier successful
                            // query left, or null.
                            notifyReward();
                        }
                    });
                } else {
                    notifyReward();
                }
            }
        });
    }

    private void notifyReward() {
        setChanged();
        notifyObservers(mNewGuideReward);
    }

    public NewGuideReward getNewGuideReward() {
        return mNewGuideReward;
    }

    public SkuDetails getSkuDetails(String productId) {
        // Null until a SKU query has succeeded, for example off the Google Play channel or before
        // the first answer arrives.
        return mInventory != null ? mInventory.getSkuDetails(productId) : null;
    }
}
