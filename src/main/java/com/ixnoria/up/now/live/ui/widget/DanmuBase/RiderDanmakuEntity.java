/*
 * Carries one entrance or gift banner for RiderDanmakuChannel: its text, the vip level that picks
 * its background, optional sender and receiver names and photos, gift fields, room info and the
 * host Context.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.content.Context;

import com.ixnoria.up.now.live.bean.RoomInfoBean;

public class RiderDanmakuEntity {
    //富豪进场属性
    public RoomInfoBean roomInfoBean;
    //游戏赠送属性
    public String gamecontent;

    /**
     * Selects the banner background: 3 to 9 have dedicated images, and any other value falls back
     * to the blank one.
     */
    public int vipLevel;

    //礼物进场属性
    //发送者头像
    public String suserPhoto;
    //接收者头像
    public String duserPhoto;
    //发送者昵称
    public String sNickName;
    //接受者昵称
    public String dNickName;

    public String giftid;
    public String giftName;
    public int userRiderLevel;

    //宿主对象
    public Context ctx;
    /**
     * The only constructor that sets giftid, which RiderDanmakuChannel compares with "rider" and
     * so needs to be non-null.
     */
    public RiderDanmakuEntity(Context ctx, String suserPhoto, String duserPhoto, String sNickName, String dNickName,
                              String giftid, String giftName, String gamecontent, int vipLevel, RoomInfoBean roomInfoBean) {
        super();
        this.ctx = ctx;
        this.suserPhoto = suserPhoto;
        this.duserPhoto = duserPhoto;
        this.sNickName = sNickName;
        this.dNickName = dNickName;
        this.giftid = giftid;
        this.giftName = giftName;
        this.gamecontent = gamecontent;
        this.vipLevel = vipLevel;
        this.roomInfoBean = roomInfoBean;
    }
    //普通弹幕
    public RiderDanmakuEntity(Context ctx, String sNickName, String dNickName) {
        super();
        this.ctx = ctx;
        this.sNickName = sNickName;
        this.dNickName = dNickName;
    }
    //富豪进场
    public RiderDanmakuEntity(Context ctx,String typeData,int vipLevel, RoomInfoBean roomInfoBean,int level) {
        super();
        this.ctx = ctx;
        this.gamecontent = typeData;
        this.vipLevel = vipLevel;
        this.roomInfoBean = roomInfoBean;
        this.userRiderLevel = level;
    }
    public RiderDanmakuEntity() {
        super();
    }
}
