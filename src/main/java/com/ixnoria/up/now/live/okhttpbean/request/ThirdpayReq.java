/*
 * Setter-only holder for the third-party payment order form. Every field is a string set by the
 * caller, including the amount and the signature, and nothing is checked or derived here.
 */
package com.ixnoria.up.now.live.okhttpbean.request;

/**
 * THIRD_PAY_URL 下单 POST 的表单：action=redpackpay/pay，platform=redpack/wxpay/alipay，amount 为金额。
 */
public class ThirdpayReq {

    /**
     * Any field the caller leaves unset stays null.
     */
    private String userid;
    private String app;
    private String action;
    private String platform;
    /**
     * The amount is kept as text, exactly as the caller formatted it; no numeric conversion
     * happens here.
     */
    private String amount;
    private String time;
    private String sign;
    private String attach;
    private String id;
    private String sub_id;
    private String pro;
    private String livemode;
    private String mobilelabel;
    private String otherid;
    private String roomid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setLivemode(String livemode) {
        this.livemode = livemode;
    }

    public void setMobilelabel(String mobilelabel) {
        this.mobilelabel = mobilelabel;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
