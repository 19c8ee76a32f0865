/*
 * Subclasses such as BindPhoneBean add their own data to this envelope; success compares
 * ResultCode, and loginExpire prefers errCode when it is filled in, else extracts digits from
 * resultMsg.
 */
package com.ixnoria.up.now.live.bean;

import com.google.gson.annotations.SerializedName;
import com.ixnoria.up.now.live.utils.other.StringUtil;

/**
 * 旧接口应答的公共部分：{"ResultCode":"Success"|…,"ResultMsg":…}。
 * errCode 由 HttpRequester 从 ResultMsg 里的数字取出（如 "…(5110)" 得 "5110"）。
 */
public class BaseModel {

    /** 登录失效时 ResultMsg 带的错误码，与 Retrofit 接口的 300（重新登录）一致 */
    private static final String LOGIN_EXPIRE_CODE = "300";

    /**
     * Annotated so Gson maps the capitalised key; on resultMsg the annotation lets the Java name
     * differ from the key.
     */
    @SerializedName("ResultCode")
    public String ResultCode;
    @SerializedName("ResultMsg")
    public String resultMsg;
    public String errCode;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public boolean success() {
        // Exact, case-sensitive match: "success" or null counts as failure.
        return "Success".equals(ResultCode);
    }

    /**
     * onFail 里重新解析的对象没有 errCode，所以这里按 ResultMsg 现取。
     */
    public boolean loginExpire() {
        // A successful reply, or one without a message, is never treated as expired.
        if (success() || resultMsg == null) {
            return false;
        }
        // Example: errCode "300" gives true whatever the message says; with errCode null the code
        // comes from findAllNumber on the message.
        String code = errCode != null ? errCode : StringUtil.findAllNumber(resultMsg);
        return LOGIN_EXPIRE_CODE.equals(code);
    }
}
