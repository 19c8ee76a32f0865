/*
 * Sends follow and unfollow requests. Each method signs an action word, both user ids, the current
 * time and a secret key with MD5. It then appends the ids, time and signature as query parameters
 * to a configured URL and hands that URL to VolleyRequest with the caller's listener.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;

public class HttpReqDataUtil {

    public static void addFocus(Context context, VolleyListener listen, String selfid, String otherid) {
        // Milliseconds since the epoch. The same value is used in the signature and in the URL, so
        // the two always match.
        long time = System.currentTimeMillis();
        String key = "add";
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        builder.append(selfid);
        builder.append(otherid);
        builder.append(time);
        builder.append(IpAddressContant.secretKey);
        // The parts are joined with no separators. For example, selfid "12", otherid "34" and time
        // 5000 give "add12345000" followed by the secret key.
        String sign = MD5Util.encode(builder.toString());
        StringBuilder urlBuilder = new StringBuilder();
        // Each parameter is appended with "&", so focusUrl must already contain a query string.
        urlBuilder.append(IpAddressContant.focusUrl);
        urlBuilder.append("&selfid=");
        urlBuilder.append(selfid);
        urlBuilder.append("&otherid=");
        urlBuilder.append(otherid);
        urlBuilder.append("&time=");
        urlBuilder.append(time);
        urlBuilder.append("&sign=");
        urlBuilder.append(sign);
        String url = urlBuilder.toString();

        new VolleyRequest(context, url, IpAddressContant.focusUrl).execute(listen);
    }

    public static void cancelFocus(Context context, VolleyListener listen, String selfid, String otherid) {
        long time = System.currentTimeMillis();
        // Same scheme as addFocus with the action word "cancel", so a follow signature never
        // equals an unfollow signature for the same ids and time.
        String key = "cancel";
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        builder.append(selfid);
        builder.append(otherid);
        builder.append(time);
        builder.append(IpAddressContant.secretKey);
        String sign = MD5Util.encode(builder.toString());
        StringBuilder urlBuilder = new StringBuilder();
        // As in addFocus, cancelFocusUrl must already contain a query string for the "&"
        // parameters to parse.
        urlBuilder.append(IpAddressContant.cancelFocusUrl);
        urlBuilder.append("&selfid=");
        urlBuilder.append(selfid);
        urlBuilder.append("&otherid=");
        urlBuilder.append(otherid);
        urlBuilder.append("&time=");
        urlBuilder.append(time);
        urlBuilder.append("&sign=");
        urlBuilder.append(sign);
        String url = urlBuilder.toString();

        new VolleyRequest(context, url, IpAddressContant.focusUrl).execute(listen);
    }
}
