/*
 * Stateless string helpers: resource formatting, pulling digits or prices out of text, money and
 * large-number display, byte-length counting, time formatting, and building the request signature
 * from a parameter map plus SIGN_KEY.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.text.TextUtils;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.DianjingApp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 字符串的格式化、取数字、金额换算和请求签名。
 */
public class StringUtil {

    /** 按字符串资源格式化；没有参数时原样返回资源文字 */
    public static String format(Context context, int resId, Object... args) {
        String text = context.getResources().getString(resId);
        // With no args the text is returned untouched, so a literal % in the resource causes no
        // trouble; with args, String.format uses the default locale.
        return args.length == 0 ? text : String.format(text, args);
    }

    /** 用应用的资源格式化 */
    public static String format(int resId, Object... args) {
        return format(DianjingApp.getInstance(), resId, args);
    }

    /** 取出全部数字字符，例如 "sku_100_beans" 得到 "100"；null 得到 "" */
    public static String findAllNumber(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** 第一个数字字符的位置；没有数字（或 null）时为字符串长度 */
    public static int findFirstNum(String text) {
        if (text == null) {
            return 0;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return i;
            }
        }
        return text.length();
    }

    /** 价格文字里的数值部分，例如 "US$1,299.00" 得到 "1299.00" */
    public static String findPrice(String price) {
        if (price == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < price.length(); i++) {
            char c = price.charAt(i);
            if ((c >= '0' && c <= '9') || c == '.') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** 非空且全是数字 */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** 分换算成元，保留两位小数，例如 "1234" 得到 "12.34"；不是数字时原样返回 */
    public static String getMoneyFenToYuan(String fen) {
        try {
            // BigDecimal avoids floating-point error: "1234" moves two places to 12.34 and "5"
            // becomes "0.05"; null or non-numeric input throws and is returned as it came,
            // including null.
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return fen;
        }
    }

    /** 千分位，例如 1234567 得到 "1,234,567" */
    public static String addComma(long num) {
        // The grouping symbol follows the default locale, since the DecimalFormat is built without
        // an explicit one.
        return new DecimalFormat("#,###").format(num);
    }

    /** 中文习惯的大数：一万起用“万”，一亿起用“亿”，保留一位小数，例如 12345 得到 "1.2万" */
    public static String formatNumChina(long num) {
        if (num >= 100000000L) {
            // Example: 123456789 / 1e8 = 1.23456789, cut to 1.2, giving "1.2亿"; exactly 10000
            // gives "1万".
            return oneDecimal(num / 100000000d) + "亿";
        } else if (num >= 10000L) {
            return oneDecimal(num / 10000d) + "万";
        }
        return String.valueOf(num);
    }

    /** 英文习惯的大数：一千起用 K，一百万起用 M，例如 12345 得到 "12.3K" */
    public static String formatNumEnglish(long num) {
        if (num >= 1000000L) {
            return oneDecimal(num / 1000000d) + "M";
        } else if (num >= 1000L) {
            return oneDecimal(num / 1000d) + "K";
        }
        return String.valueOf(num);
    }

    private static String oneDecimal(double value) {
        // Values are truncated, not rounded, to one decimal: 19999 / 1000 = 19.999, times 10
        // floored to 199, gives "19.9K"; the pattern 0.# drops a trailing .0, so 1000 gives "1K".
        return new DecimalFormat("0.#").format(Math.floor(value * 10) / 10);
    }

    /** 长度按字节计：ASCII 字符算 1，其它（如汉字）算 2 */
    public static int getByteCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane, stored as
            // two chars, counts 4.
            count += text.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    /** 毫秒时间戳格式化为 "HH:mm" */
    public static String formatTime(long millis) {
        // A new SimpleDateFormat is made on each call, since that class is not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 参数签名：除 sign 外的参数按键名排序拼成 "k1=v1&k2=v2"，后接 "&key=" + SIGN_KEY，取 MD5 的大写。
     */
    public static String getSign(Map<String, String> params) {
        // Locale.US keeps the upper-casing free of locale-specific case rules.
        return MD5Util.md5(signSource(params)).toUpperCase(Locale.US);
    }

    /** 同 getSign，取 32 位小写 MD5 */
    public static String getSign32Md5(Map<String, String> params) {
        return MD5Util.md5(signSource(params));
    }

    private static String signSource(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys in natural String order, and a null key would make it throw.
        // Example: {b=2, a=1, sign=x, c=null} gives "a=1&b=2&key=" followed by SIGN_KEY.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // With no usable entries the source is just "&key=" followed by the key.
        return sb.append("&key=").append(IpAddressContant.SIGN_KEY).toString();
    }
}
