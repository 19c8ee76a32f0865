/*
 * Loads spin-wheel (转盘) data, the exchange status and spin results through HttpApiProxy, and
 * passes each parsed bean to observers. Each success callback gets the result as a plain Object,
 * writes it back to JSON with JsonUtil and reads it again as the target bean. It then calls
 * setChanged before notifyObservers so the notification is delivered. Wheel data is cached after
 * the first success. Of the three requests, only dialDial overrides the failure callbacks.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.bean.DialDialBean;
import com.ixnoria.up.now.live.bean.GiftPanDataBean;
import com.ixnoria.up.now.live.bean.PanStatus;
import com.ixnoria.up.now.live.http.HttpApiProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * 视频转盘数据Model
 */
public class PanModel extends Model {

    /**
     * Null until the first successful dialIndex and never cleared here. Once it is set, dialIndex
     * notifies straight from it without a new request.
     */
    private GiftPanDataBean mGiftPanDataBean;

    public PanModel(Observer observer) {
        super(observer);
    }

    /**
     * 请求转盘数据
     */
    public void dialIndex() {

        if (mGiftPanDataBean != null) {
            setChanged();
            notifyObservers(mGiftPanDataBean);
            return;
        }

        HttpApiProxy.dialIndex(new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The same JSON string is parsed into the bean and then logged in full.
                String json = JsonUtil.toJson(result);
                GiftPanDataBean data = JsonUtil.fromJson(json,GiftPanDataBean.class);
                mGiftPanDataBean = data;
                setChanged();
                notifyObservers(data);
                LogUtils.logLong("dialIndex   \n " + json);
            }
        });
    }

    /**
     * 请求状态
     */
    public void exchangeStatus (){
        HttpApiProxy.exchangeStatus(new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                String json = JsonUtil.toJson(result);
                PanStatus data = JsonUtil.fromJson(json,PanStatus.class);
                setChanged();
                notifyObservers(data);
                LogUtils.logLong("exchageStatus   " + json);
            }
        });
    }

    /**
     * 开始转盘
     */
    public void dialDial(int id,int count) {
        LogUtils.log("dialDial start  ");
        Map<String,String> map = new HashMap<>();
        // The wheel id is sent as "type" and the count as "num", both as decimal strings: id 2 and
        // count 10 give type=2 and num=10.
        map.put("type",String.valueOf(id));
        map.put("num",String.valueOf(count));
        HttpApiProxy.dialDial(map, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                String json = JsonUtil.toJson(result);
                DialDialBean data = JsonUtil.fromJson(json,DialDialBean.class);
                setChanged();
                notifyObservers(data);

                LogUtils.log("dialDial end  ");
                LogUtils.logLong("dialDial\n  " + json);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Error, no-network and exception paths each notify a new Error instead of a
                // DialDialBean, so observers tell failure from a result by the argument's type.
                setChanged();
                notifyObservers(new Error());
            }

            @Override
            public void onException(Throwable e) {
                setChanged();
                notifyObservers(new Error());
            }

            @Override
            public void onNoNetWork() {
                setChanged();
                notifyObservers(new Error());
            }
        });
    }
}
