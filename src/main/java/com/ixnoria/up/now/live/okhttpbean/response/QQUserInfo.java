/*
 * Read-only holder for a few profile fields. Each getter returns the raw string unchanged, so
 * gender and location are passed on exactly as received.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

/**
 * graph.qq.com user/get_user_info 的应答（只取登录要交给服务器的几项）。
 */
public class QQUserInfo {

    private String nickname;
    private String gender;
    private String province;
    private String city;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
