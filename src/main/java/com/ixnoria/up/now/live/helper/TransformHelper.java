/*
 * Maps a small set of telephone dialing codes to two-letter region codes.
 */
package com.ixnoria.up.now.live.helper;

/**
 * 电话区号与国家/地区代码的对应，只收主播申请页区分的几个地区。
 */
public class TransformHelper {

    /**
     * "86"（可带 "+"）得到 "CN"，"853" 得到 "MO"，"852" 得到 "HK"，"886" 得到 "TW"；其它区号和 null 得到 ""。
     */
    public static String getCountryCode(String areaCode) {
        if (areaCode == null) {
            return "";
        }
        // Every "+" is removed before trimming, so " +852 " and "+ 852" both become "852" and give
        // "HK"; the match is exact, so "0086" gives "".
        switch (areaCode.replace("+", "").trim()) {
            case "86":
                return "CN";
            case "853":
                return "MO";
            case "852":
                return "HK";
            case "886":
                return "TW";
            default:
                return "";
        }
    }
}
