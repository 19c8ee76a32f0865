/*
 * Setter-only holder for the language-setting form. The caller fills every field, including sign,
 * and nothing here computes or reads the values.
 */
package com.ixnoria.up.now.live.okhttpbean.request;

/**
 * MEMBER_API_URL 设置语言（module=member, action=language_setting）POST 的表单。
 */
public class SetLanguageReq {

    private String module;
    private String action;
    private String code;
    private String language;
    /**
     * timestamp and signkey are long values, unlike the other fields, so if they are never set
     * they default to 0 rather than null.
     */
    private long timestamp;
    private String sign;
    private long signkey;
    private String token;

    public void setModule(String module) {
        this.module = module;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignkey(long signkey) {
        this.signkey = signkey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
