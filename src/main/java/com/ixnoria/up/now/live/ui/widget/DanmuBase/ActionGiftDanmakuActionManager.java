/*
 * Queues gift banner entries and hands each one to the first idle channel. Adding an entry and a
 * channel's finish callback both run the same dispatch pass, so entries wait in FIFO order until
 * some channel's isRunning flag is false.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ActionGiftDanmakuActionManager implements ActionGiftDanmakuActionInter {
    public List<ActionGiftDanmakuChannel> channels; //多个频道
    public Queue<ActionGiftDanmakuEntity> danEntities; //弹幕管理实体列队 多个弹幕

    public ActionGiftDanmakuActionManager(){
        channels = new LinkedList<ActionGiftDanmakuChannel>();
        danEntities = new LinkedList<ActionGiftDanmakuEntity>();
    }
    @Override
    public void addDanmu(ActionGiftDanmakuEntity mEntity) {
        danEntities.add(mEntity);
        looperDan();
    }

    @Override
    public void pollDanmu() {
        looperDan();
    }
    public void addChannel(ActionGiftDanmakuChannel channel){
        channels.add(channel);
    }
    /**
     * Walks the channels in list order, and each idle channel takes one entry from the head of the
     * queue. Any other failure, including OutOfMemoryError, ends the pass silently, and the
     * remaining entries wait for the next add or poll.
     */
    public void looperDan(){
        try{
            for (int i = 0; i < channels.size(); i++) {
                if (!channels.get(i).isRunning && danEntities.size() > 0) {
                    //取出弹幕数据（一个）和频道（一个）启动动画
                    ActionGiftDanmakuEntity giftDanmakuEntity = danEntities.poll();
                    try {
                        channels.get(i).mStartAnimation(giftDanmakuEntity);
                    } catch (Exception e) {
                        // A failed start releases the channel, and i-- makes the loop try the same
                        // channel again with the next queued entry.
                        channels.get(i).isRunning = false;
                        i--;
                    }
                }
            }
        }catch (Exception e){

        }catch (OutOfMemoryError e){

        }
    }

}
