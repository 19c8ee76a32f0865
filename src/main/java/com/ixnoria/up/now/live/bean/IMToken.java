/*
 * Single-field holder for the token that Gson decodes from the register reply.
 */
package com.ixnoria.up.now.live.bean;

/**
 * api/rongCloud/register 的数据：融云连接用的 token。
 */
public class IMToken {

    private String token;

    public String getToken() {
        return token;
    }
}
