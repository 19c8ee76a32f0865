/*
 * Holds a result made of ResultCode and ResultMsg strings plus Url and ThumUrl. All four are
 * Strings that stay null until set. No method here checks ResultCode, so deciding whether the URLs
 * are usable is left to the caller.
 */
package com.ixnoria.up.now.live.bean;

public class UpLoadVideoSuccessBean {

    private String ResultCode;
    private String ResultMsg;
    private String Url;
    private String ThumUrl;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String resultMsg) {
        ResultMsg = resultMsg;
    }

    public String getThumUrl() {
        return ThumUrl;
    }

    public void setThumUrl(String thumUrl) {
        ThumUrl = thumUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

}
