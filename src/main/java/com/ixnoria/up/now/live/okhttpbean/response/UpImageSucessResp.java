/*
 * Holds a result code and message together with a Domain string and four independent image
 * strings, each behind a plain getter and setter that store the value as given.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

public class UpImageSucessResp {

    /**
     * Declared first but independent of Image1 to Image3; no method here combines any image with
     * Domain.
     */
    private String Image4;
    private String Domain;
    private String Image1;
    private String Image2;
    private String Image3;
    /**
     * A String, so checks on it must use equals rather than ==, and it is null when never set.
     */
    private String ResultCode;
    private String ResultMsg;

    public String getImage4() {
        return Image4;
    }

    public void setImage4(String Image4) {
        this.Image4 = Image4;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String Image1) {
        this.Image1 = Image1;
    }

    public String getImage2() {
        return Image2;
    }

    public void setImage2(String Image2) {
        this.Image2 = Image2;
    }

    public String getImage3() {
        return Image3;
    }

    public void setImage3(String Image3) {
        this.Image3 = Image3;
    }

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
}
