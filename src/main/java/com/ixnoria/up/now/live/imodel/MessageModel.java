/*
 * Keeps the latest type-36 instant message and forwards it to observers. sendMsg asks Client, on a
 * pool thread, to send a request for a given id. Replies arrive as IMMessageBean events on
 * EventBus's main thread, where only msg 36 is parsed into IMMsg36, cached in mData and pushed to
 * observers. The model stays registered with EventBus while it has observers.
 */
package com.ixnoria.up.now.live.imodel;

import android.util.SparseArray;

import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.threadpool.NameRunnable;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.up.now.live.bean.IMMessageBean;
import com.ixnoria.up.now.live.bean.IMMsg36;
import com.ixnoria.up.now.live.socket.Client;

import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageModel extends Model {
    /**
     * Raw SparseArray keyed by message number; getMsg returns null until a matching message has
     * arrived.
     */
    private SparseArray mData;

    public MessageModel(Observer observer) {
        super(observer);
        mData = new SparseArray();
    }

    public void sendMsg(final int msgId) {
        XXThreadPool.getInstance().execute(new NameRunnable("MSG_" + msgId) {
            @Override
            public void run() {
                super.run();
                Client.getClient().sendMsg36(msgId);
            }
        });
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();

        EventBus.getDefault().unregister(this);
    }

    public Object getMsg(int msgId) {
        return mData.get(msgId);
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        if (countObservers() == 0) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(IMMessageBean msg) {
        if (msg.getMsg() == 36) {
            IMMsg36 msgData = JsonUtil.fromJson(msg.getMessage(), IMMsg36.class);
            mData.put(msg.getMsg(), msgData);

            setChanged();
            notifyObservers(msgData);
        }
    }

}
