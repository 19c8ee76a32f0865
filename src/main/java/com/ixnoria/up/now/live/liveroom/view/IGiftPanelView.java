package com.ixnoria.up.now.live.liveroom.view;

import com.ixnoria.up.now.live.bean.GiftListNewBean;

/**
 * Gift panel callbacks. goToChongZhi, showNoMoneyDialog and myOnTouchRlGiftAndChat share names
 * with IGameView and ILiveRoomView methods.
 */
public interface IGiftPanelView {
    //礼物面板的关闭
    void setllMenuGone();

    /**
     * 发送礼物
     *
     * @param id    id
     * @param count count
     * @param type  type
     */
    void sendGift(int id, int count, int type);

    /**
     * 跳转到充值
     */
    void goToChongZhi();

    //余额不足时弹layout
    void showNoMoneyDialog();

    void myOnTouchRlGiftAndChat();

    void sendRedBag(GiftListNewBean.ResultDataBean.ListBean listBean);
}
