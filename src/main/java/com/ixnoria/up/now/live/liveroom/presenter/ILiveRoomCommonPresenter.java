/*
 * Room-level data requests a live room screen can make, plus onDestroy for cleanup.
 */
package com.ixnoria.up.now.live.liveroom.presenter;

import com.ixnoria.up.now.live.bean.IMMsg32;

public interface ILiveRoomCommonPresenter {

    void onDestroy();

    void getRoomToken(IMMsg32 imMsg32);

    void getBeansNum();

    void getKnapsack();

    void getActive();

    void getGiftList();

    void getRoomGameList();
}
