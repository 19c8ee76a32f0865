/*
 * Carries two string values, myRedPack and smsCode, each set and read through a plain accessor
 * pair with no checks; both are null until set.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

public class RedBagExchangeResp {

    private String myRedPack;
    private String smsCode;

    public String getMyRedPack() {
        return myRedPack;
    }

    public void setMyRedPack(String myRedPack) {
        this.myRedPack = myRedPack;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
