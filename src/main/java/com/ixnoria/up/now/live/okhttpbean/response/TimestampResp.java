/*
 * Carries the server time string from a response, with a getter and no setter.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

/**
 * TIMESTAMP_URL 的应答：服务器时间（文本）。
 */
public class TimestampResp {

    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
