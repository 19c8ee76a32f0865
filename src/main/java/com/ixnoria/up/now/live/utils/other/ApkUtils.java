/*
 * Checks by package name whether two third-party apps are installed, handing the lookup to
 * PackageUtils.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

/**
 * 支付、分享用到的第三方应用是否已安装。
 */
public class ApkUtils {

    public static boolean checkAliPayInstalled(Context context) {
        return PackageUtils.isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvilible(Context context) {
        return PackageUtils.isAppInstalled(context, "com.tencent.mm");
    }
}
