/*
 * Converts text to and from application/x-www-form-urlencoded form in UTF-8: a space becomes "+"
 * and "é" becomes "%C3%A9".
 */
package com.ixnoria.live.up.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * UTF-8 的 URL 编解码；null 原样返回。
 */
public class UrlEncodeUtils {

    public static String encode(String s) {
        if (s == null) return null;
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not reached on a conforming
            // runtime.
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String s) {
        if (s == null) return null;
        try {
            // A malformed escape such as "%G1" throws IllegalArgumentException, which is not
            // caught here.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
