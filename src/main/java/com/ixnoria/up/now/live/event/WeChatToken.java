/*
 * Pairs a token string with a result code; authOk returns true only when the code is exactly 0.
 */
package com.ixnoria.up.now.live.event;

/**
 * 返回微信的信息
 */

public class WeChatToken {
    public String token;

    private int code;

    public WeChatToken(int code, String token) {
        this.token = token;
        this.code = code;
    }

    public boolean authOk() {
        return code == 0;
    }
}
