/*
 * Resolves the server base address and builds every endpoint string from it during class
 * initialisation, in declaration order. After that each field is an independent string: nothing
 * here keeps the fields in sync. host() is the only member that reads currentAddress again on each
 * call. The signing values and the tags sit beside the URLs but do not depend on the base.
 */
package com.ixnoria.live.up.base.config;

import java.net.URI;

/**
 * 服务器地址与接口常量。
 * <p>
 * 服务器基地址是一个设置：默认 http://127.0.0.1:8080/，可用系统属性 app.server 覆盖（类加载时读取）。
 * 所有接口地址都由基地址加固定路径组成（接口 api/名称，网页 h5/名称.html，名称取自常量名）：
 * <ul>
 * <li>以 "?" 结尾的：调用处接着拼 "action=..." 或 "module=..."（含 RequestBuilder 的基址）；</li>
 * <li>以 "?action=名称" 结尾的：调用处接着拼 "&amp;参数=..."；</li>
 * <li>以 "&amp;参数=" 结尾的：调用处直接拼上该参数的值；</li>
 * <li>其余按原样 GET/POST；h5/ 下的是网页。</li>
 * </ul>
 * 字段都不是 final，调试面板（FloatViewGroup）可在运行时按字段名改写某个地址；
 * 其它地址在类加载时已由 currentAddress 算好，改 currentAddress 不会改变它们。
 */
public class IpAddressContant {

    /** 服务器基地址，以 "/" 结尾。 */
    public static String currentAddress = withSlash(System.getProperty("app.server", "http://127.0.0.1:8080/"));

    /**
     * Adds "/" only when it is missing and returns a value that already ends in one unchanged, so
     * the paths added below, which start without a slash, join correctly.
     */
    private static String withSlash(String address) {
        return address.endsWith("/") ? address : address + "/";
    }

    /** QQ 开放平台（QQ 登录取 openid、用户资料）的基地址，以 "/" 结尾：也是一个设置，系统属性 qq.graph 覆盖。 */
    public static String QQ_GRAPH_URL = withSlash(System.getProperty("qq.graph", "https://graph.qq.com/"));

    /** 基地址的主机名（房间 socket 的默认主机）。 */
    public static String host() {
        // Returns only the host part, without scheme, port or path. URI.create throws
        // IllegalArgumentException on a malformed address, and getHost gives null when the address
        // has no host part.
        return URI.create(currentAddress).getHost();
    }

    // ---- 签名用的密钥与盐（与服务器约定） ----
    public static String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    public static String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    public static String SIGN_SECRET = "SIGN_SECRET_PLACEHOLDER";
    public static String MODIFY_KEY = "MODIFY_KEY_PLACEHOLDER";
    public static String MD5_SALT = "MD5_SALT_PLACEHOLDER";
    public static String REGISTER_SALT = "REGISTER_SALT_PLACEHOLDER";
    public static String APP_KEY = "APP_KEY_PLACEHOLDER";
    public static String apiKey = "API_KEY_PLACEHOLDER";
    public static String secretKey = "SECRET_KEY_PLACEHOLDER";

    // ---- 其它取值 ----
    /** 登录方式；"nlogin" 时单人直播间连上即开播。 */
    public static String LOGIN_MODE = "login";
    /** 请求标签。 */
    public static String REQUEST_TAG = "request";
    /** 请求标签。 */
    public static String OTHER_USER_INFO_PARAM = "other_user_info";

    // ---- 以 "?" 结尾 ----
    public static String ACCOUNT_KIT_URL = currentAddress + "api/account_kit?";
    /**
     * These lines read currentAddress while the class initialises, so currentAddress must stay
     * declared above them; Java runs static initialisers top to bottom.
     */
    public static String ACCOUNT_KIT_VALIDATE_URL = currentAddress + "api/account_kit_validate?";
    public static String ACTION_URL = currentAddress + "api/action?";
    public static String API_BASE = currentAddress + "api/api_base?";
    /**
     * Same string as API_BASE, but the two are separate fields, so rewriting one at runtime leaves
     * the other at its old value.
     */
    public static String API_BASE_URL = currentAddress + "api/api_base?";
    public static String API_URL = currentAddress + "api/api?";
    public static String BALANCE_URL = currentAddress + "api/balance?";
    public static String BASE_URL = currentAddress + "api/base?";
    public static String BIND_MOBILE_URL = currentAddress + "api/bind_mobile?";
    /**
     * BIND_MOBILE_URL, BIND_PHONE_URL and BIND_PHONE_URL_ALT each have their own path, so they are
     * three different endpoints.
     */
    public static String BIND_PHONE_URL = currentAddress + "api/bind_phone?";
    public static String BIND_PHONE_URL_ALT = currentAddress + "api/bind_phone_alt?";
    public static String FOLLOW_API_URL = currentAddress + "api/follow_api?";
    public static String MEMBER_API_URL = currentAddress + "api/member_api?";
    public static String ONE_TO_ONE_URL = currentAddress + "api/one_to_one?";
    public static String PAY_URL = currentAddress + "api/pay?";
    public static String RECOMMEND_LABEL_URL = currentAddress + "api/recommend_label?";
    public static String REGISTER_URL = currentAddress + "api/register?";
    public static String ROOM_ACTION_URL = currentAddress + "api/room_action?";
    public static String ROOM_SIGN_URL = currentAddress + "api/room_sign?";
    public static String SIGN_REWARD_URL = currentAddress + "api/sign_reward?";
    public static String SMS_API_URL = currentAddress + "api/sms_api?";
    public static String SMS_CODE_URL = currentAddress + "api/sms_code?";
    /**
     * The path keeps the "url_" prefix, since only the "_URL" suffix is dropped elsewhere; it
     * differs from RESET_PWD_URL, which is a separate endpoint used as is.
     */
    public static String URL_RESET_PASSWORD = currentAddress + "api/url_reset_password?";
    public static String USER_ACTION_URL = currentAddress + "api/user_action?";
    /** 连麦在线主播列表（调用处拼 action=online-anchor-list）。 */
    public static String LIANMAI_URL = currentAddress + "api/lianmai?";

    // ---- 以 "?action=名称" 结尾 ----
    public static String ACTIVITY_URL = currentAddress + "api/activity?action=activity";
    /**
     * The append rule in practice: adding "&name=value" gives the base +
     * "api/check_info?action=check_info&name=value".
     */
    public static String CHECK_INFO_URL = currentAddress + "api/check_info?action=check_info";
    public static String CHECK_STATE_URL = currentAddress + "api/check_state?action=check_state";
    public static String FOCUS_URL = currentAddress + "api/focus?action=focus";
    public static String GAME_LIST_URL = currentAddress + "api/game_list?action=game_list";
    public static String KNAPSACK_URL = currentAddress + "api/knapsack?action=knapsack";
    public static String KW_BIN_URL = currentAddress + "api/kw_bin?action=kw_bin";
    public static String LIVE_STATE_URL = currentAddress + "api/live_state?action=live_state";
    public static String LIVING_OFF_URL = currentAddress + "api/living_off?action=living_off";
    public static String ONE_TO_ONE_ANCHOR_INFO_URL = currentAddress + "api/one_to_one_anchor_info?action=one_to_one_anchor_info";
    public static String OTHER_INFO_URL = currentAddress + "api/other_info?action=other_info";
    /**
     * Its action value equals OTHER_USER_INFO_PARAM, but the two are separate fields and changing
     * one does not change the other.
     */
    public static String OTHER_USER_INFO_URL = currentAddress + "api/other_user_info?action=other_user_info";
    public static String PK_WIN_COUNT_URL = currentAddress + "api/pk_win_count?action=pk_win_count";
    public static String ROOM_GAME_LIST_URL = currentAddress + "api/room_game_list?action=room_game_list";
    public static String SEARCH_ROOM_URL = currentAddress + "api/search_room?action=search_room";
    public static String SEARCH_URL = currentAddress + "api/search?action=search";
    public static String SEARCH_USER = currentAddress + "api/search_user?action=search_user";
    public static String START_LIVE_URL = currentAddress + "api/start_live?action=start_live";
    public static String USER_CARD_URL = currentAddress + "api/user_card?action=user_card";
    public static String USER_INFO_URL = currentAddress + "api/user_info?action=user_info";
    public static String USER_POP_CARD_URL = currentAddress + "api/user_pop_card?action=user_pop_card";
    /** 关注（HttpReqDataUtil）。 */
    public static String focusUrl = currentAddress + "api/user_focus?action=add";
    /** 取消关注（HttpReqDataUtil）。 */
    public static String cancelFocusUrl = currentAddress + "api/user_focus?action=cancel";

    // ---- 以 "&参数=" 结尾 ----
    public static String BAG_CONDITION_URL = currentAddress + "api/bag_condition?action=bag_condition&code=";
    /**
     * The caller adds only the value, so code 42 gives the base +
     * "api/bag_msg?action=bag_msg&code=42"; nothing here encodes the value.
     */
    public static String BAG_MSG_URL = currentAddress + "api/bag_msg?action=bag_msg&code=";
    public static String BAG_SELECT_URL = currentAddress + "api/bag_select?action=bag_select&code=";
    public static String GRAB_RED_LIST_URL = currentAddress + "api/grab_red_list?action=grab_red_list&redid=";
    public static String HONGBAO_CONFIG_URL = currentAddress + "api/hongbao_config?action=hongbao_config&type=";
    public static String LEVEL_RES_URL = currentAddress + "api/level_res?action=level_res&version=";
    public static String OPEN_RED_BAG_URL = currentAddress + "api/open_red_bag?action=open_red_bag&code=";
    public static String PK_RECORD_URL = currentAddress + "api/pk_record?action=pk_record&userid=";
    public static String REDBAG_CONDITION_URL = currentAddress + "api/redbag_condition?action=redbag_condition&code=";
    public static String RED_PACK_LIST_URL = currentAddress + "api/red_pack_list?action=red_pack_list&code=";
    public static String ROOM_RED_PACK_URL = currentAddress + "api/room_red_pack?action=room_red_pack&time=";

    // ---- 原样使用 ----
    public static String ACCOUNT_BIND_URL = currentAddress + "api/account_bind";
    public static String BANNER_LIST_URL = currentAddress + "api/banner_list";
    public static String CHECK_TIMESTAMP_URL = currentAddress + "api/check_timestamp";
    public static String COMPLETE_ORDER_URL = currentAddress + "api/complete_order";
    public static String ECHO_URL = currentAddress + "api/echo";
    public static String GIFT_LIST_URL = currentAddress + "api/gift_list";
    public static String ID_VERIFY_URL = currentAddress + "api/id_verify";
    /**
     * The name lacks the "_URL" suffix, but like SEARCH_USER it is a full endpoint, with the path
     * "api/label_list".
     */
    public static String LABEL_LIST = currentAddress + "api/label_list";
    public static String LOGIN_URL = currentAddress + "api/login";
    public static String MODIFY_INFO_URL = currentAddress + "api/modify_info";
    /**
     * MODIFY_INFO_URL and MODIFY_URL are distinct paths.
     */
    public static String MODIFY_URL = currentAddress + "api/modify";
    public static String OAUTH_LOGIN_URL = currentAddress + "api/oauth_login";
    public static String REPORT_URL = currentAddress + "api/report";
    public static String REQUEST_URL = currentAddress + "api/request";
    public static String RESET_PWD_URL = currentAddress + "api/reset_pwd";
    public static String SEND_SMS_CODE_URL = currentAddress + "api/send_sms_code";
    public static String SERVER_TIMESTAMP_URL = currentAddress + "api/server_timestamp";
    /**
     * SERVER_TIMESTAMP_URL, SERVER_TIME_URL, TIMESTAMP_URL and CHECK_TIMESTAMP_URL point at four
     * distinct paths.
     */
    public static String SERVER_TIME_URL = currentAddress + "api/server_time";
    public static String THIRD_PAY_URL = currentAddress + "api/third_pay";
    public static String TIMESTAMP_URL = currentAddress + "api/timestamp";
    /** 连麦提示配置。 */
    public static String LIANMAI_TIPS_URL = currentAddress + "api/lianmai_tips";
    /** 连麦惩罚配置。 */
    public static String LIANMAI_PUNISH_URL = currentAddress + "api/lianmai_punish";

    // ---- 网页 ----
    public static String ANCHOR_BACKSTAGE_URL = currentAddress + "h5/anchor_backstage.html";
    /**
     * Pages live under "h5/" rather than "api/", so they share the base address but not the API
     * path prefix.
     */
    public static String BADGES_URL = currentAddress + "h5/badges.html";
    public static String FAMILY_BACKSTAGE_URL = currentAddress + "h5/family_backstage.html";
    public static String GAME_RULE_URL = currentAddress + "h5/game_rule.html";
    public static String GET_TOP_RULE_URL = currentAddress + "h5/get_top_rule.html";
    public static String GUARD_RIGHT_URL = currentAddress + "h5/guard_right.html";
    public static String LUCK_DRAW_URL = currentAddress + "h5/luck_draw.html";
    public static String MY_LEVEL_URL = currentAddress + "h5/my_level.html";
    public static String TOP_RANK_INTRODUCE_URL = currentAddress + "h5/top_rank_introduce.html";
    /** 支付结果页的前缀，WebBrowserFragment 据此判断已支付。 */
    public static String PAY_URL_PREFIX = currentAddress + "h5/pay/";
}
