/*
 * Opens this app's store page and, if no app handles it, falls back to opening the given address
 * in a browser.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 去应用市场更新；手机上没有应用市场时用浏览器打开服务器给的下载地址。
 */
public class GoToMarket {

    public static void gomarket(Context context, String address) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK allows the activity to be started from a context that is not an Activity.
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            // With no fallback address, or with no browser either, the call does nothing.
            if (TextUtils.isEmpty(address)) {
                return;
            }
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
