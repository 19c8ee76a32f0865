/*
 * Reads string values from the app manifest's meta-data and works out the channel name, falling
 * back to "1-1" when a value can't be found.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;
import com.ixnoria.up.now.live.DianjingApp;

/**
 * 处理manifest文件里面meta-data标签的数据
 */

public class MetaDataHelper {
    private MetaDataHelper(){}
    public static String getMetaData(Context context, String name) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // "1-1" is also returned below for a missing or empty value, so callers can't tell
            // these cases apart.
            return "1-1";
        }
        if (appInfo.metaData.getString(name) == null
                || "".equals(appInfo.metaData.getString(name))) {
            return "1-1";
        }
        return appInfo.metaData.getString(name);
    }
    public static String getChannel() {
    	// A channel read by ChannelReaderUtil from the installed package wins; only an empty
    	// result falls back to the CHANNEL meta-data.
    	String channel = ChannelReaderUtil.getChannel(DianjingApp.getInstance());
        if (TextUtils.isEmpty(channel)) {
            return getMetaData(DianjingApp.getInstance(), "CHANNEL");
        }
        return channel;
    }
}
