/*
 * Thin wrappers over one shared Gson instance. Every parse method catches JsonParseException and
 * returns null, so callers must null-check. The alias methods all delegate to fromJson or
 * parseList.
 */
package com.ixnoria.live.up.base.okhttp;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 的 JSON 工具。解析失败（含空文本）时返回 null。
 */
public class JsonUtil {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) { return fromJson(json, clazz); }
    public static <T> T parseObject(String json, Class<T> clazz) { return fromJson(json, clazz); }
    public static <T> T parseJson(String json, Class<T> clazz) { return fromJson(json, clazz); }

    /** JSON 数组转列表。 */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            // TypeToken builds List<clazz> at runtime; plain List.class would yield a list of
            // untyped maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) { return parseList(json, clazz); }

    /** 是否为空：null、空白或 "null"。 */
    public static boolean isEmpty(String json) {
        // Trimming first means " null " also counts as empty.
        return json == null || json.trim().isEmpty() || "null".equals(json.trim());
    }
}
