/*
 * Small helpers for request values: two-decimal formatting and a user code stamped with the
 * current time.
 */
package com.ixnoria.up.now.live.utils.other;

import com.ixnoria.live.up.base.utils.MD5Util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 请求里常用的值。
 */
public class CommonUtil {

    /** 保留两位小数，例如 12.3 得到 "12.30" */
    public static String format2(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Sets half-up rounding in place of DecimalFormat's default half-even.
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /** 用户校验码：把 "userId|当前秒" 按服务器约定编码 */
    public static String getCode(String userId) {
        // The time is in whole seconds since the epoch, so two calls within the same second get
        // the same timestamp.
        return MD5Util.createCode(userId, System.currentTimeMillis() / 1000);
    }
}
