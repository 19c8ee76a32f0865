/*
 * Requests the guard ranking (620) and the luxury-anchor list (43) from the socket Client on a
 * pool thread. Replies arrive through EventBus as IMMessageBean on the main thread and are parsed
 * into IMMsg620 or IMMsg43 for observers. Registration with the default EventBus starts in
 * addObserver and ends in deleteObservers, so deleteObservers must be called to stop delivery to
 * this model.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.threadpool.NameRunnable;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.bean.IMMessageBean;
import com.ixnoria.up.now.live.bean.IMMsg43;
import com.ixnoria.up.now.live.bean.IMMsg620;
import com.ixnoria.up.now.live.socket.Client;

import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  守护排行与豪华主播Model
 */
public class RankGuardModel extends Model {


    public RankGuardModel(Observer observer) {
        super(observer);
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 拿守护排行
     */
    public void sendMsg620( final String roomid) {

        // Both roomid and the stored user id must be numeric strings. Otherwise parseInt or
        // parseLong throws on the pool thread and no message is sent.
        final String selfid = SPUtils.getString(UserInfoConstant.USER_ID);

        XXThreadPool.getInstance().execute(new NameRunnable("MSG_") {
            @Override
            public void run() {
                super.run();

                Client.getClient().sendMsg620(620, 1,  Integer.parseInt(roomid), Long.parseLong(selfid));
            }
        });
    }

    /**
     * 拿豪华主播
     */
    public void sendMsg43(final String roomid) {

        XXThreadPool.getInstance().execute(new NameRunnable("MSG_" + roomid) {
            @Override
            public void run() {
                super.run();

                Client.getClient().sendMsg42Or43(43, Integer.parseInt(roomid));
            }
        });
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        // This pairs with the register call in addObserver.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(IMMessageBean message) {
        // Message numbers other than 620 and 43 are ignored.
        if (message.getMsg() == 620) {
            IMMsg620 guard = JsonUtil.fromJson(message.getMessage(), IMMsg620.class);
            setChanged();
            notifyObservers(guard);
        }else if (message.getMsg() == 43) {
            IMMsg43 guard = JsonUtil.fromJson(message.getMessage(), IMMsg43.class);
            setChanged();
            notifyObservers(guard);
        }
    }
}
