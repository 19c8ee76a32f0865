/*
 * Holds the reply to an avatar upload: a result code and message, a Domain value, and the stored
 * image path at four sizes (full, thumbnail, middle, small). Each value has a plain getter and
 * setter, with no checks or conversion.
 */
package com.ixnoria.up.now.live.bean;

public class UploadPhotoSuccessBean {

    /**
     * ResultCode : 0
     * ResultMsg : X-VIVA-API_V1_USER_UpdateAvatarPost_001
     * Avatar : Media/1351699/9e70251b-7346-4cf0-935a-31805b075e55/Avatar.jpg
     * AvatarThum : Media/1351699/9e70251b-7346-4cf0-935a-31805b075e55/Avatar_thum.jpg
     * AvatarMiddle : Media/1351699/9e70251b-7346-4cf0-935a-31805b075e55/Avatar_m.jpg
     * AvatarSmall : Media/1351699/9e70251b-7346-4cf0-935a-31805b075e55/Avatar_sm.jpg
     */

    private String ResultCode;
    private String ResultMsg;
    /**
     * Domain is not among the keys in the sample reply above, so it stays null unless setDomain is
     * called.
     */
    private String Domain;
    /**
     * The four avatar fields hold paths; in the sample these are relative paths under one Media/
     * folder that differ only by file-name suffix (none, _thum, _m, _sm).
     */
    private String Avatar;
    private String AvatarThum;
    private String AvatarMiddle;
    private String AvatarSmall;

    /**
     * ResultCode is kept as a string, as in the sample's 0, so compare it with equals rather than
     * as a number.
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getAvatarThum() {
        return AvatarThum;
    }

    public void setAvatarThum(String AvatarThum) {
        this.AvatarThum = AvatarThum;
    }

    public String getAvatarMiddle() {
        return AvatarMiddle;
    }

    public void setAvatarMiddle(String AvatarMiddle) {
        this.AvatarMiddle = AvatarMiddle;
    }

    public String getAvatarSmall() {
        return AvatarSmall;
    }

    public void setAvatarSmall(String AvatarSmall) {
        this.AvatarSmall = AvatarSmall;
    }
}
