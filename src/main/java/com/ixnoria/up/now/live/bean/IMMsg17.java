/*
 * Holds one String with a plain getter and setter; until it is set, getPullurl returns null.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg17 {

    /**
     切换房间通知消息格式：
     55(切换通知)pullurl(拉流地址)
     */
    String pullurl;

    public String getPullurl() {
        return pullurl;
    }

    public void setPullurl(String pullurl) {
        this.pullurl = pullurl;
    }

}
