/*
 * Two callbacks: one takes no data, the other passes a gift position and a user id.
 */
package com.ixnoria.up.now.live.Interface;

public interface CardClick {//礼物点击回调
    void onClickStartPhone();//点击返回视频聊天

    void OnSendGiftClick(int position, String uid);// 点击赠送赠送礼物，position是点击的哪个礼物
}
