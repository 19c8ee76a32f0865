/*
 * Holds what DanmakuChannel draws for one comment: text, nickname, avatar URL, vip and rich
 * levels, plus the Context that Glide loads with.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.content.Context;

public class DanmakuEntity {
    //弹幕内容
    public String text;
    //用户昵称
    public String nickname;
    //用户头像
    public String headurl;
    //vip等级
    public int vip;

    //富豪等级
    public int richlevel;

    //是否是入场
    public boolean isEnterRoom;
    //宿主对象
    public Context ctx;


    /**
     * isEnterRoom is left false; the no-argument constructor leaves every field at its default.
     */
    public DanmakuEntity(Context ctx, String text, String nickname, String headurl, int richlevel, int vip) {
        super();
        this.text = text;
        this.nickname = nickname;
        this.headurl = headurl;
        this.ctx = ctx;
        this.vip = vip;
        this.richlevel = richlevel;
    }

    public DanmakuEntity() {
        super();
    }
}
