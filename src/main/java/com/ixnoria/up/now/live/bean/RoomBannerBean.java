/*
 * Mutable holder for one banner page, filled through setters; either field stays null when its
 * setter is never called, so readers should expect a null image or type.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 直播间活动横幅的一页：图片地址和活动类型（同 ActivityApiBean.ResultDataBean 的 type）。
 */
public class RoomBannerBean {

    private String imageUrl;
    private String type;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
