/*
 * Declares the view callbacks for PK and mic-link flow: applying, toggling PK state, room tokens
 * and switching rooms.
 */
package com.ixnoria.up.now.live.liveroom.view;

import android.view.View;

import com.ixnoria.up.now.live.bean.IMMsg32;

import java.util.List;

public interface IPKView {
    void clickSendLianMai(List<IMMsg32> msg32List);

    void setNowIsPk(boolean isNowPK);

    void getRoomToken(IMMsg32 tempIM32);

    void goToOhterRoom();


    void ivChatRoomComHuiFu(View v);

    void setAcBannerVisibility(int visibility);
}
