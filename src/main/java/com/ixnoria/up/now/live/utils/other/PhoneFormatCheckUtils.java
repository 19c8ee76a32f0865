/*
 * Validates a phone number string against two anchored patterns; null is rejected and input is not
 * trimmed, so spaces, dashes or a +86 prefix fail, while "13812345678" passes.
 */
package com.ixnoria.up.now.live.utils.other;

import java.util.regex.Pattern;

/**
 * 手机号格式：中国大陆 11 位（1 开头，第二位 3-9）或香港 8 位（5、6、9 开头）。
 */
public class PhoneFormatCheckUtils {

    private static final Pattern CHINA = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern HONG_KONG = Pattern.compile("^[569]\\d{7}$");

    public static boolean isPhoneLegal(String phone) {
        return phone != null && (CHINA.matcher(phone).matches() || HONG_KONG.matcher(phone).matches());
    }
}
