/*
 * Sends events to Umeng's MobclickAgent only while UserBehaviorLog.isEnabled() returns true.
 * Before each event, parameter values longer than 200 characters are cut to their first 200, and
 * the current hour is added under "time period" when fewer than 10 parameters are present. When
 * the map is non-null, both steps change the caller's map in place. Any exception from these steps
 * or the SDK is swallowed, and the constructor ignores its config.
 */
package com.ixnoria.video.live.up.core.userbehaviorutils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.ixnoria.video.live.up.core.UserBehaviorLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMengUserBehaviorLog extends BaseBehaviorLog {

    public UMengUserBehaviorLog(Map<String, Object> config) {
    }

    @Override
    public void setDebugMode(boolean debug) {
        if (UserBehaviorLog.isEnabled()) {
            try {
                MobclickAgent.setDebugMode(debug);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A 301-character string comes back as its first 200 characters, while null and strings of up
     * to 200 characters are returned unchanged.
     */
    private static String truncate(String str) {
        if (str != null && str.length() > 200) {
            str = str.substring(0, 200);
        }
        return str;
    }

    private static void truncateValues(HashMap<String, String> values) {
        if (values != null && !values.isEmpty()) {
            Set<String> keys = values.keySet();
            // The loop walks a copied key array, so values are replaced without iterating the live
            // key set.
            String[] array = (String[]) keys.toArray(new String[keys.size()]);

            String key = null;
            String value = null;
            for (int i = 0; i < array.length; i++) {
                key = array[i];
                value = values.get(key);
                // Only over-long values are rewritten; null values and their keys stay as they
                // are.
                if (value != null && value.length() > 200) {
                    values.put(key, truncate(value));
                }
            }
        }
    }

    @Override
    public void logEvent(Context context, String event, HashMap<String, String> params) {
        if (UserBehaviorLog.isEnabled()) {
            try {
                truncateValues(params);
                MobclickAgent.onEvent(context, event, addTimePeriod(params));
            } catch (Exception e) {

            }
        }
    }

    /**
     * A null map is replaced by a new empty one, so the hour is still sent; at 14:30 the value is
     * "14".
     */
    private static HashMap<String, String> addTimePeriod(HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // With 10 or more entries the hour is skipped, so a map of 9 params grows to 10 while
            // a map of 10 stays at 10.
            if (params.size() < 10) {
                params.put("time period", String.valueOf(hour));
            }
        } catch (Throwable e) {
        }
        return params;
    }
}
