/*
 * Resolves the app's language key and applies it to resources. getAppLanguage reads the saved key
 * first and falls back to the system locale. toLocale maps each key to a Locale, and any unknown
 * key becomes English. attachBaseContext returns a new, reconfigured context, while
 * changeAppLanguage rewrites the given context's resources. The request code and the
 * isCh/isTw/isEn checks all resolve against the application instance, not against a page context.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;

import java.util.Locale;

/**
 * 应用语言。语言键是 "zh"（简体）、"zh-hant"（繁体）、"en"（英文），由设置页存在 "mylanguage" 里；
 * 没设过时按系统语言选。请求里用的语言码是 "zh_cn"、"zh_tw"、"en"。
 */
public class AppLanguageUtils {

    public static final String KEY_SP = "mylanguage";
    public static final String ZH = "zh";
    public static final String ZH_HANT = "zh-hant";
    public static final String EN = "en";

    /** 已设置的语言键，没有时按系统语言 */
    public static String getAppLanguage(Context context) {
        // An empty stored string counts as unset, so the system locale decides.
        String key = (String) SPUtils.get(context, KEY_SP, "");
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        Locale locale = Locale.getDefault();
        // Any system language other than Chinese yields English.
        if (!ZH.equals(locale.getLanguage())) {
            return EN;
        }
        String country = locale.getCountry();
        // Chinese with region TW, HK or MO, or with the Hant script, counts as Traditional. For
        // example, zh-CN gives "zh" and zh-HK gives "zh-hant".
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript())) {
            return ZH_HANT;
        }
        return ZH;
    }

    private static Locale toLocale(String key) {
        if (ZH.equals(key)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (ZH_HANT.equals(key)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.ENGLISH;
    }

    /** 给页面或应用换上该语言的资源 */
    public static Context attachBaseContext(Context context, String key) {
        // Copies the configuration, so the original context's resources are left untouched.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(toLocale(key));
        return context.createConfigurationContext(config);
    }

    /** 立即把 context 的资源换成该语言 */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String key) {
        Resources resources = context.getResources();
        // Unlike attachBaseContext, this makes no copy; updateConfiguration applies the locale to
        // this context's own resources.
        Configuration config = resources.getConfiguration();
        config.setLocale(toLocale(key));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** 启动和配置变化时按已设置的语言更新应用资源 */
    public static void onLanguageChange(Context context) {
        changeAppLanguage(context, getAppLanguage(context));
    }

    private static String current() {
        return getAppLanguage(DianjingApp.getInstance());
    }

    /** 请求参数和请求头里的语言码 */
    public static String getReqLanguage() {
        String key = current();
        if (ZH.equals(key)) {
            return "zh_cn";
        } else if (ZH_HANT.equals(key)) {
            return "zh_tw";
        }
        // Any key other than the two Chinese ones maps to "en", including an unknown stored value.
        return "en";
    }

    public static boolean isCh() {
        return ZH.equals(current());
    }

    public static boolean isTw() {
        return ZH_HANT.equals(current());
    }

    public static boolean isEn() {
        // This is true only for exactly "en", so an unknown stored key makes all three checks
        // return false.
        return EN.equals(current());
    }
}
