/*
 * Requests the VIP ranking by sending message 42 with the room id through the socket Client on a
 * pool thread. Each incoming IMMessageBean numbered 42 is parsed into IMMsg42 and passed to
 * observers on the main thread. The model listens on the default EventBus from the first
 * addObserver until deleteObservers.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.threadpool.NameRunnable;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.up.now.live.bean.IMMessageBean;
import com.ixnoria.up.now.live.bean.IMMsg42;
import com.ixnoria.up.now.live.socket.Client;

import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  VIP排行Model
 */
public class RankVipModel extends Model {

    public RankVipModel(Observer observer) {
        super(observer);
    }

    public void sendMsg( final int roomid) {

        XXThreadPool.getInstance().execute(new NameRunnable("MSG_") {
            @Override
            public void run() {
                super.run();
                Client.getClient().sendMsg42Or43(42, roomid);
            }
        });
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        // The isRegistered check keeps repeated addObserver calls from registering this model
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(IMMessageBean message) {
        // Messages with any number other than 42 are ignored.
        if (message.getMsg() == 42) {
            IMMsg42 vip = JsonUtil.fromJson(message.getMessage(), IMMsg42.class);
            setChanged();
            notifyObservers(vip);
        }
    }
}
