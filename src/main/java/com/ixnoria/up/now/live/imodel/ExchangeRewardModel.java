/*
 * Caches the last exchange list and replays it to observers, fetching again only when asked to or
 * when nothing is cached yet.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.bean.ExchangeData;
import com.ixnoria.up.now.live.http.HttpApiProxy;

import java.util.Observer;

/**
 * 转盘券可兑换的奖励列表。
 */
public class ExchangeRewardModel extends Model {

    private ExchangeData mData;

    public ExchangeRewardModel(Observer observer) {
        super(observer);
    }

    /**
     * refresh 为 false 且已有数据时直接通知，否则重新请求。
     */
    public void get(boolean refresh) {
        // For example, after one successful load, get(false) notifies the cached ExchangeData at
        // once without a request, while get(true) always goes to the network.
        if (!refresh && mData != null) {
            setChanged();
            notifyObservers(mData);
            return;
        }
        HttpApiProxy.getExchangeData(new RetrofitCallback<ExchangeData>() {
            @Override
            public void onSuccess(ExchangeData data) {
                // Only a success replaces the cache, so a failed refresh keeps the previous list.
                mData = data;
                setChanged();
                notifyObservers(data);
            }
        });
    }

    public ExchangeData getData() {
        return mData;
    }
}
