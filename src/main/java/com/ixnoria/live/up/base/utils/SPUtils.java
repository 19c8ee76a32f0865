/*
 * Reads and writes one private SharedPreferences file, through a given Context or
 * BaseApplication's context. Every write goes through put, which opens an editor, maps the value's
 * runtime type to a typed putter in write, then commits or applies; the put/save/putString
 * variants only pick the context and the mode, apply by default. Reads go through get, which
 * checks the stored type against the default. saveUserInfo and remove are a pair: one stores an
 * object's JSON primitives as strings under field names, the other deletes those names taken from
 * the class's fields.
 */
package com.ixnoria.live.up.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ixnoria.live.up.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 应用的 SharedPreferences（一个文件）。不带 Context 的方法用 BaseApplication 的上下文。
 * get 按默认值的类型返回：存的值类型不同或不存在时返回默认值。
 * 带 boolean 参数的写入方法：true 为同步 commit，false 为异步 apply。
 */
public class SPUtils {

    /**
     * Every method uses this one file, so all keys share a single namespace.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        // BaseApplication's context must already be available before any context-less call.
        return sp(BaseApplication.getContext());
    }

    private static void write(SharedPreferences.Editor editor, String key, Object value) {
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString text and read back as String: a Double 1.5
            // comes back as "1.5".
            editor.putString(key, value.toString());
        }
    }

    public static void put(Context context, String key, Object value, boolean commit) {
        SharedPreferences.Editor editor = sp(context).edit();
        write(editor, key, value);
        // commit blocks until written and returns a success flag, unused here; apply returns at
        // once and writes in the background.
        if (commit) editor.commit(); else editor.apply();
    }

    public static void put(Context context, String key, Object value) {
        put(context, key, value, false);
    }

    public static void put(String key, Object value) {
        put(BaseApplication.getContext(), key, value, false);
    }

    public static void putCommit(Context context, String key, Object value, boolean commit) {
        put(context, key, value, commit);
    }

    public static void save(Context context, String key, Object value, boolean commit) {
        put(context, key, value, commit);
    }

    public static void save(Context context, String key, Object value) {
        put(context, key, value, false);
    }

    public static void putGlobal(String key, Object value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putBoolean(Context context, String key, boolean value, boolean commit) {
        put(context, key, value, commit);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // Reading through getAll lets the stored type be checked first, where a typed getter such
        // as getInt would throw ClassCastException on a mismatch.
        Object value = sp(context).getAll().get(key);
        // Example: a key stored as Integer 5, read with default "x", returns "x" because 5 is not
        // a String. With a null default any stored type passes through.
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return value;
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        // The cast holds when defaultValue is non-null, since get then returns a String; with a
        // null default a stored non-String value throws ClassCastException here.
        return (String) get(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return (String) get(context, key, defaultValue);
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return (String) get(context, key, defaultValue);
    }

    /** 取字符串，没有时为 ""。 */
    public static String getString(String key) {
        // "" is a String, so only stored Strings come back; a missing or non-String key gives "".
        return (String) get(BaseApplication.getContext(), key, "");
    }

    public static String get(String key) {
        return getString(key);
    }

    /**
     * 保存登录用户信息：对象按 Gson 的 JSON 字段名拆开，每个简单值以字符串存在同名键下
     * （UserInfoConstant 的 USER_ID、TOKEN、NICKNAME 等键就是这些字段名）。
     */
    public static void saveUserInfo(Context context, Object userInfo) {
        // A null object writes nothing.
        if (userInfo == null) return;
        SharedPreferences.Editor editor = sp(context).edit();
        // Gson names each key by SerializedName when present, else the field name; fields that are
        // null are left out of the tree by default, so their old stored values stay. An object
        // that does not serialize to a JSON object throws at getAsJsonObject.
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(userInfo).getAsJsonObject().entrySet()) {
            // Nested objects and arrays are skipped; numbers and booleans are stored as text, so
            // 12 becomes "12" and a later get with an Integer default will not match it.
            if (e.getValue().isJsonPrimitive()) {
                editor.putString(e.getKey(), e.getValue().getAsString());
            }
        }
        // With apply the values are visible in memory at once and reach disk later.
        editor.apply();
    }

    /** 删掉 saveUserInfo 按该类字段名存下的各个键。 */
    public static void remove(Context context, Class<?> userInfoClass) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (Field f : userInfoClass.getDeclaredFields()) {
            // Static fields are skipped, as Gson also leaves them out.
            if (Modifier.isStatic(f.getModifiers())) continue;
            SerializedName name = f.getAnnotation(SerializedName.class);
            // Same naming rule Gson uses: the SerializedName value if present, else the field
            // name; getDeclaredFields lists only fields declared in this class itself.
            editor.remove(name != null ? name.value() : f.getName());
        }
        editor.apply();
    }

    public static void removeObject(Context context, Class<?> userInfoClass) {
        remove(context, userInfoClass);
    }
}
