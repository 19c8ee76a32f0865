/*
 * Builds a request body whose fields are filled by initializers when an instance is created. Some
 * are fixed strings; the sign key, token, device label, language and sub-channel are read at that
 * moment. Callers set roomid and code, and may replace token.
 */
package com.ixnoria.up.now.live.bean;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;

/**
 * 描述:json包装类
 */

public class GoMyDou {
    String app = "android";
    public  String roomid;
    String channel = "103";
    String livemode = "1";
    String mobilelabel = GetPhoneNoticeCode.getMobileLabel();
    String platform = "alipay";
    /**
     * These reads happen once per instance at construction, so an instance made before the stored
     * token or sign key changes keeps the old values.
     */
    String signkey = SPUtils.getString(UserInfoConstant.SIGN_KEY);
    public String token = SPUtils.getString(UserInfoConstant.TOKEN);
    String key = IpAddressContant.APP_KEY;
    String language = AppLanguageUtils.getReqLanguage();
    String sub_channel = DianjingApp.getInstance().getChannel();

    public String code;
    String version = "10208";
}
