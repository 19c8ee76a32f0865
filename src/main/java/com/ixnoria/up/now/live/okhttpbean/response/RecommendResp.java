/*
 * Plain mutable item filled through setters. follow defaults to false, so an item counts as
 * unselected until setFollow(true) is called.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

/**
 * 推荐关注页的一项（本地组装）：头像、昵称、用户 id，以及是否勾选关注。
 */
public class RecommendResp {

    private String ivHead;
    private String name;
    private String userid;
    private boolean follow;

    public String getIvHead() {
        return ivHead;
    }

    public void setIvHead(String ivHead) {
        this.ivHead = ivHead;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
