/*
 * Extends ILiveRoomView for a single room view, adding setters fed by message beans for the
 * viewing list, game score and background switches.
 */
package com.ixnoria.up.now.live.liveroom.view;

import com.ixnoria.up.now.live.bean.IMMsg37;
import com.ixnoria.up.now.live.bean.IMMsg38;
import com.ixnoria.up.now.live.bean.IMMsg39;
import com.ixnoria.up.now.live.bean.RoomInfoBean;

public interface ISingleRoomView extends ILiveRoomView {
    void setMsg3UI(RoomInfoBean roombean);

    //获取浏览中列表开关
    void setMsg39UI(IMMsg39 msg39);

    //获取游戏积分开关
    void setMsg37UI(IMMsg37 msg37);

    //获取直播间背景开关
    void setMsg38UI(IMMsg38 msg38);
}
