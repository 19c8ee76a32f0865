/*
 * Setter-only holder for the rider/VIP purchase form. Nothing in the class reads the values back,
 * and it derives none of them.
 */
package com.ixnoria.up.now.live.okhttpbean.request;

/**
 * THIRD_PAY_URL 买座驾/VIP（action=buy-vip 等）POST 的表单。
 */
public class BuyRiderOrVipReq {

    private String action;
    private String userid;
    private String app;
    private String platform;
    private String vipid;
    private String rideid;
    private String otherid;
    private String time;
    /**
     * time, sign, token and signkey are plain strings supplied by the caller; this class computes
     * none of them, and any field left unset stays null.
     */
    private String sign;
    private String pro;
    private String token;
    private String signkey;

    public void setAction(String action) {
        this.action = action;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVipid(String vipid) {
        this.vipid = vipid;
    }

    public void setRideid(String rideid) {
        this.rideid = rideid;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSignkey(String signkey) {
        this.signkey = signkey;
    }
}
