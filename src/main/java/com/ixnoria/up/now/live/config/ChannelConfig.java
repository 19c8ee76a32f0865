/*
 * Resolves the install channel once and derives every feature switch from a single test: whether
 * that channel equals "google", ignoring case. Every boolean method is an alias or a negation of
 * that test, so each returns either isGooglePlay() or its opposite.
 */
package com.ixnoria.up.now.live.config;

import android.text.TextUtils;

import com.ixnoria.up.now.live.DianjingApp;
import com.leon.channel.helper.ChannelReaderUtil;

/**
 * 渠道配置。渠道名写在安装包里（VasDolly），读不到时按 Google Play 渠道。
 * 请求里的 id 固定是 103，sub_id/sub_channel 都是这里的渠道名。
 * Google Play 渠道即海外版：海外登录和短信验证（Account Kit）、Google Play 内购、充值页，不许第三方支付。
 */
public class ChannelConfig {

    private static final String GOOGLE_PLAY = "google";

    private static String sChannel;

    public static String getChannel() {
        // The first call reads the channel from the installed package and caches it; a null or
        // empty result becomes "google", so the rest of the class treats an unmarked build as
        // Google Play.
        if (sChannel == null) {
            String channel = ChannelReaderUtil.getChannel(DianjingApp.getInstance());
            sChannel = TextUtils.isEmpty(channel) ? GOOGLE_PLAY : channel;
        }
        return sChannel;
    }

    public static String getChannelId() {
        // All three id getters return the channel name itself.
        return getChannel();
    }

    public static String getSubChannelId() {
        return getChannel();
    }

    public static String getSubChannel() {
        return getChannel();
    }

    public static boolean isGooglePlay() {
        // The comparison ignores case, so "Google" or "GOOGLE" written into the package also
        // counts.
        return GOOGLE_PLAY.equalsIgnoreCase(getChannel());
    }

    public static boolean isGooglePlayChannel() {
        return isGooglePlay();
    }

    public static boolean isOverseas() {
        return isGooglePlay();
    }

    public static boolean isOverseasChannel() {
        return isOverseas();
    }

    /** 海外用 Account Kit 短信验证绑定手机 */
    public static boolean isAccountKitChannel() {
        return isOverseas();
    }

    public static boolean isAuthBindChannel() {
        return isOverseas();
    }

    /** 海外主播申请入口 */
    public static boolean isAboardEnabled() {
        return isOverseas();
    }

    /** 国内渠道绑定手机走另一个接口 */
    public static boolean isSecondaryChannel() {
        // The only switch that is true on channels other than Google Play.
        return !isOverseas();
    }

    /** 有 Google Play 内购 */
    public static boolean supportsPay() {
        return isGooglePlay();
    }

    public static boolean isNativeRecharge() {
        return isGooglePlay();
    }

    public static boolean isRechargeActivityChannel() {
        return isGooglePlay();
    }

    /** 不许用微信/支付宝等第三方支付，SSL 出错也要先问用户 */
    public static boolean isRestrictedChannel() {
        return isGooglePlay();
    }

    public static boolean isPayDisabled() {
        return isRestrictedChannel();
    }
}
