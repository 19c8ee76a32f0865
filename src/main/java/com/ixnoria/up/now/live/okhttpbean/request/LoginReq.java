package com.ixnoria.up.now.live.okhttpbean.request;

/**
 * 登录/注册/找回密码/实名认证等 POST 的表单：只有一项 p（加密后的整段参数）。
 */
public class LoginReq {

    private String p;

    public void setP(String p) {
        this.p = p;
    }
}
