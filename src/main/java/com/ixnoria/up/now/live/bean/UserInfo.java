/*
 * Small user record built in one step from id, nickname and avatar; pic is the only value that can
 * change afterwards.
 */
package com.ixnoria.up.now.live.bean;

public class UserInfo {
    private String id;
    private String nickname;
    private String head_img;
    private String pic;

    /**
     * Stores userId as id and avater as head_img; pic stays null until setPic is called.
     */
    public UserInfo(String userId, String nickname, String avater) {

        this.id = userId;
        this.nickname = nickname;
        this.head_img = avater;

    }

    public String getUserId() {
        return this.id;
    }

    public String getName() {
        return this.nickname;
    }

    public String getAvater() {
        return this.head_img;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
