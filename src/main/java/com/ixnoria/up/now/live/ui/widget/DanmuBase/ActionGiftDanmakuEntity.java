/*
 * Plain data holder for one gift banner, filled either by the nine-argument constructor or field
 * by field. giftid selects how a channel renders it, ctx is the context the channel uses to load
 * avatars, and vipLevel only matters for rider entries.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.content.Context;

public class ActionGiftDanmakuEntity {
    public Context ctx;//上下文

    public String giftid;
    public int vipLevel;
    public String suserPhoto;
    public String duserPhoto;
    public String sNickName;
    public String giftName;
    public String dNickName;
    public String gamecontent;        //游戏 提示信息内容
    public ActionGiftDanmakuEntity() {
    }

    public ActionGiftDanmakuEntity(Context context,String suserPhoto,String duserPhoto,String sNickname,String dNickname,String giftid,String giftName,String gamecontent,int vipLevel) {
        this.ctx = context;
        this.suserPhoto = suserPhoto;
        this.duserPhoto = duserPhoto;
        this.sNickName = sNickname;
        this.dNickName = dNickname;
        this.giftid = giftid;
        this.giftName = giftName;
        this.gamecontent = gamecontent;
        this.vipLevel = vipLevel;
    }
}
