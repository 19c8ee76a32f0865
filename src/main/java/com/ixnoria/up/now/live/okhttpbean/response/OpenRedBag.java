/*
 * Stores two Strings, RedPack and myRedPack, each returned by its getter exactly as its setter
 * left it, or null if never set.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

public class OpenRedBag {

    private String RedPack;
    private String myRedPack;

    public String getRedPack() {
        return RedPack;
    }
    public String getMyRedPack() {
        return myRedPack;
    }

    public void setMyRedPack(String myRedPack) {
        this.myRedPack = myRedPack;
    }
    public void setRedPack(String ResultData) {
        this.RedPack = ResultData;
    }
}
