/*
 * Requests the dial gift once per call and passes the result on to observers.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.bean.DialGiftBean;
import com.ixnoria.up.now.live.http.HttpApiProxy;

import java.util.Observer;

/**
 * 转盘赢得的礼物券，结果以 DialGiftBean 通知观察者。
 */
public class DialGiftModel extends Model {

    public DialGiftModel(Observer observer) {
        super(observer);
    }

    public void dialGift() {
        HttpApiProxy.dialGift(new RetrofitCallback<DialGiftBean>() {
            @Override
            public void onSuccess(DialGiftBean data) {
                // setChanged must come first, because under java.util.Observable rules
                // notifyObservers sends nothing unless the changed flag is set. Only onSuccess
                // notifies here.
                setChanged();
                notifyObservers(data);
            }
        });
    }
}
