/*
 * Produces two kinds of string from UTF-8 text: a one-way MD5 hex digest, reached through md5 and
 * its same-result aliases, and a reversible form built by xor then Base64, reached through
 * encrypt/decrypt and their aliases. xor is the step both directions share, so encrypt and decrypt
 * stay inverses only while they use the same key bytes and the same UTF-8 charset. No mutable
 * state is held.
 */
package com.ixnoria.live.up.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名与参数编码。
 * <ul>
 * <li>md5 及同义方法：UTF-8 文本的 MD5，32 位小写十六进制，用于签名。</li>
 * <li>encrypt/encode 及同义方法：与服务器约定的可逆编码——UTF-8 字节与 KEY 循环异或后 Base64（标准字母表、不换行）；
 * decrypt/decode 是其逆运算（金额等字段由服务器这样编码后下发）。</li>
 * </ul>
 */
public class MD5Util {

    /** 可逆编码的密钥，服务器端用同一个值。 */
    public static final String KEY = "ixnoria-live-103";

    public static String md5(String text) {
        try {
            // MD5 always yields 16 bytes; a null text throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, high nibble first; masking with 0xF
                // after the shift drops sign extension, so byte -1 (0xFF) gives "ff" and leading
                // zeros are kept, giving 32 characters in all.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on standard Java platforms, so this is reached only on a
            // runtime without it; the unchecked wrapper spares callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5(String text) { return md5(text); }
    public static String getMd5(String text) { return md5(text); }
    public static String getMD5String(String text) { return md5(text); }
    public static String md5Hex(String text) { return md5(text); }
    public static String getSign(String text) { return md5(text); }
    public static String encodeSign(String text) { return md5(text); }
    public static String encodePassword(String text) { return md5(text); }

    private static byte[] xor(byte[] data) {
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a key of n bytes, data index n uses key byte 0 again. XOR
            // undoes itself, so applying this twice with the same key restores the input, and the
            // output is as long as the input.
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static String encrypt(String text) {
        // NO_WRAP gives one line with no trailing newline.
        return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** 输入不是合法 Base64 时抛 IllegalArgumentException。 */
    public static String decrypt(String text) {
        // The decoded bytes are not checked as UTF-8; an invalid sequence turns into replacement
        // characters rather than an error.
        return new String(xor(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String encode(String text) { return encrypt(text); }
    public static String decode(String text) { return decrypt(text); }
    public static String sign(String text) { return encrypt(text); }
    public static String digest(String text) { return encrypt(text); }
    public static String encodeParam(String text) { return encrypt(text); }
    public static String encodeAddress(String text) { return encrypt(text); }
    public static String encodeNickname(String text) { return encrypt(text); }

    /** 用户校验码：把 "userId|秒级时间戳" 编码两次，与其它调用处的 encode(encrypt(...)) 相同。 */
    public static String createCode(String userId, long timestamp) {
        // Example: userId "42" and timestamp 1000 give "42|1000", which is XOR-Base64 encoded, and
        // that Base64 text is encoded again because encode calls encrypt; reading it back takes
        // decode twice.
        return encode(encrypt(userId + "|" + timestamp));
    }
}
