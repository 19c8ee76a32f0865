/*
 * Parses the legacy envelope once, in the constructor, into three string fields and keeps the raw
 * body so callers can reread it.
 */
package com.ixnoria.live.up.base.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 旧接口的一次应答。s 是原始应答体；信封 {"ResultCode":"Success"|…,"ResultMsg":…,"ResultData":…} 的各项
 * 由 s 解析而来（不是 JSON 对象时都为 null）。ResultData 以 JSON 文本给出（字符串值给出其内容）。
 */
public class BaseResp {

    private final String s;
    private String ResultCode;
    private String ResultMsg;
    private String ResultData;

    public BaseResp(String s) {
        this.s = s;
        try {
            // Gson reports a bad body with a RuntimeException, which is caught below, so
            // construction never fails and the three fields stay null.
            JsonElement root = new JsonParser().parse(s);
            if (root.isJsonObject()) {
                JsonObject o = root.getAsJsonObject();
                ResultCode = text(o.get("ResultCode"));
                ResultMsg = text(o.get("ResultMsg"));
                ResultData = text(o.get("ResultData"));
            }
        } catch (RuntimeException e) {
            // 不是 JSON：只保留原文
        }
    }

    /** 网络或 HTTP 出错时的应答：原文为 body（可为 ""），ResultMsg 为出错原因。 */
    public static BaseResp error(String body, String message) {
        BaseResp resp = new BaseResp(body);
        // Overwrites whatever ResultMsg the body parsed to; ResultCode and ResultData still come
        // from the body.
        resp.ResultMsg = message;
        return resp;
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        // A primitive gives its plain text and anything else its JSON text; for example "ok" gives
        // ok, 5 gives 5 and {"a":1} gives {"a":1}.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String getS() {
        return s;
    }

    public boolean isSuccess() {
        // The constant is on the left, so a null ResultCode gives false; the match is
        // case-sensitive.
        return "Success".equals(ResultCode);
    }

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public String getResultData() {
        return ResultData;
    }
}
