/*
 * Setter-only form holder shared by the report and profile-change requests. Nothing here reads the
 * values back or builds the signature.
 */
package com.ixnoria.up.now.live.okhttpbean.request;

import com.google.gson.annotations.SerializedName;

/**
 * 举报（action=report）和修改资料（action=modify）POST 的表单；class 是举报原因或要改的资料项。
 */
public class FeedBackReq {

    private String action;
    private String userid;
    private String roomid;
    /**
     * Gson writes this field under the key class. Java does not allow class as a field name, hence
     * the name classX.
     */
    @SerializedName("class")
    private String classX;
    private String value;
    private String time;
    private String sign;
    private String signkey;
    private String token;

    public void setAction(String action) {
        this.action = action;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignkey(String signkey) {
        this.signkey = signkey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
