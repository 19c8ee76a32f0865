/*
 * Holds only string keys and a few mutable statics, with no logic. Several names map to one key,
 * so reading or writing through any alias touches the same stored entry. Keys that differ only by
 * letter case or wording are separate entries.
 */
package com.ixnoria.live.up.base.config;

/**
 * SharedPreferences 的键（SPUtils）。登录后 SPUtils.saveUserInfo 以用户信息的 JSON 字段名保存各项，
 * 所以用户相关的键就是这些字段名；同一项的别名共用一个键（如 USER_ID、SELF_ID、SIGN_KEY 都是用户 id "id"）。
 * 另有几个运行时状态（NET_TYPE、NET_STATE、ACCOUNT_STATE、guideFinished）。
 */
public class UserInfoConstant {

    public static final String ANCHOR_LEVEL = "anchor_level";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String AVATAR = "avatar";
    /**
     * The key is "gold": the stored value is the user field of that name, whatever this constant
     * is called.
     */
    public static final String BEAN_NUM = "gold";
    public static final String BEAUTY_DASHENGENG_VALUE = "beauty_dashengeng_value";
    public static final String BEAUTY_DIAODONG_VALUE = "beauty_diaodong_value";
    public static final String BEAUTY_FILE = "beauty_file";
    public static final String BEAUTY_FILE_ID = "beauty_file_id";
    public static final String BEAUTY_FILE_NAME = "beauty_file_name";
    public static final String BEAUTY_ITEM = "beauty_item";
    public static final String BEAUTY_KU2_VALUE = "beauty_ku2_value";
    public static final String BEAUTY_LENSE_VALUE = "beauty_lense_value";
    public static final String BEAUTY_MAX_SMOOTH_VALUE = "beauty_max_smooth_value";
    public static final String BEAUTY_MIN_SMOOTH_VALUE = "beauty_min_smooth_value";
    public static final String BEAUTY_MODEL = "beauty_model";
    public static final String BEAUTY_TUIGU_VALUE = "beauty_tuigu_value";
    public static final String BEAUTY_WHITE_VALUE = "beauty_white_value";
    public static final String BEAUTY_XIAOLIAN_VALUE = "beauty_xiaolian_value";
    public static final String BEAUTY_YAOMI_VALUE = "beauty_yaomi_value";
    public static final String BIG_EYE_VALUE = "big_eye_value";
    public static final String CALLING_STATE = "calling_state";
    public static final String CHANNEL = "channel";
    public static final String CHAT_HOST = "chat_host";
    public static final String CHAT_PORT = "chat_port";
    public static final String CHIN_VALUE = "chin_value";
    /**
     * DEVICE_TOKEN and FCM_TOKEN are the same key.
     */
    public static final String DEVICE_TOKEN = "fcm_token";
    /**
     * EXPIRE_ABS_TIME, EXPIRE_TIME and TOKEN_EXPIRE_TIME share one key; it is capitalised, and
     * SharedPreferences keys are case-sensitive.
     */
    public static final String EXPIRE_ABS_TIME = "ExpireAbsTime";
    public static final String EXPIRE_TIME = "ExpireAbsTime";
    public static final String FACE_BEAUTY_TEMPLATE = "face_beauty_template";
    public static final String FACE_CLARITY_VALUE = "face_clarity_value";
    public static final String FCM_TOKEN = "fcm_token";
    public static final String FILTER_FILE = "filter_file";
    public static final String FILTER_FILE_ID = "filter_file_id";
    public static final String FILTER_FILE_NAME = "filter_file_name";
    public static final String FILTER_ITEM = "filter_item";
    public static final String FILTER_VALUE = "filter_value";
    public static final String FIRST_CHARGE_FLAG = "FirstPay";
    /**
     * HEAD_URL, AVATAR and PHOTO all name "avatar".
     */
    public static final String HEAD_URL = "avatar";
    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String IS_FIRST_START = "is_first_start";
    public static final String IS_FREE = "isfree";
    /**
     * IS_LOGGED_IN, IS_LOGIN and KEY_LOGGED_IN are one key, while LOGIN_STATE and LOGIN_SUCCESS
     * are separate ones.
     */
    public static final String IS_LOGGED_IN = "is_login";
    public static final String IS_LOGIN = "is_login";
    public static final String KEY_LOGGED_IN = "is_login";
    /**
     * KEY_LOGIN_TYPE and LOGIN_TYPE share one key; LOGIN_CHANNEL and CHANNEL are two further,
     * separate keys.
     */
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_SIGN_KEY = "id";
    public static final String KEY_TOKEN = "token";
    public static final String LOCATION = "location";
    public static final String LOGIN_CHANNEL = "login_channel";
    public static final String LOGIN_ID = "id";
    public static final String LOGIN_STATE = "login_state";
    public static final String LOGIN_SUCCESS = "login_success";
    /**
     * "LoginToken" is distinct from the "token" key of TOKEN and KEY_TOKEN, so writing one leaves
     * the other unchanged.
     */
    public static final String LOGIN_TOKEN = "LoginToken";
    public static final String LOGIN_TYPE = "login_type";
    public static final String LOGIN_USER_ID = "id";
    public static final String MAC = "mac";
    /**
     * MOBILE_PHONE, PHONE, PHONE_NUM and PHONE_NUMBER are one key.
     */
    public static final String MOBILE_PHONE = "mobilephone";
    public static final String NICKNAME = "nickname";
    public static final String NICK_COST = "nick_modify_price";
    public static final String ORDER_ID = "order_id";
    public static final String PASSWORD = "pwd";
    public static final String PHONE = "mobilephone";
    public static final String PHONE_NUM = "mobilephone";
    public static final String PHONE_NUMBER = "mobilephone";
    public static final String PHOTO = "avatar";
    /**
     * PASSWORD and PWD are one key.
     */
    public static final String PWD = "pwd";
    /**
     * REDPACK and RED_PACK are one capitalised key.
     */
    public static final String REDPACK = "RedPack";
    public static final String RED_PACK = "RedPack";
    public static final String ROOM_ID = "roomid";
    public static final String ROOM_INFO = "room_info";
    public static final String SELF_ID = "id";
    public static final String SHOW_SMALL_DIALOG = "show_small_dialog";
    public static final String SIGN_KEY = "id";
    public static final String SKIN_GRIND_VALUE = "skin_grind_value";
    public static final String SKIN_ROSINESS_VALUE = "skin_rosiness_value";
    public static final String SKIN_SMOOTH_VALUE = "skin_smooth_value";
    public static final String SKIN_WHITE_VALUE = "skin_white_value";
    public static final String SM_ANTI_FRAUD_ENABLED = "sm_anti_fraud_enabled";
    /** 1v1 主播在等待接听（CALLING_STATE 为 "1"）时，MainActivity 启动 1v1 信令 socket。 */
    public static final String SOCKET_ENABLED = "calling_state";
    /** 1v1 信令 socket 连的是开播状态（LIVE_STATE 的 ChatServer）给出的聊天服务器。 */
    public static final String SOCKET_HOST = "chat_host";
    /**
     * Same key as CHAT_PORT, just as SOCKET_HOST matches CHAT_HOST and SOCKET_ENABLED matches
     * CALLING_STATE.
     */
    public static final String SOCKET_PORT = "chat_port";
    public static final String SYS_ID = "sysid";
    public static final String THIN_FACE_VALUE = "thin_face_value";
    public static final String TOKEN = "token";
    public static final String TOKEN_EXPIRE_TIME = "ExpireAbsTime";
    public static final String USER_ID = "id";
    public static final String V_FACE_VALUE = "v_face_value";
    public static final String WEB_PAY_KEY = "web_pay_key";

    /** 当前网络类型：-1 无网络，0 WiFi，1 移动网络。 */
    public static int NET_TYPE = 0;
    /** 网络状态：-1 为断开。 */
    public static int NET_STATE = 0;
    /** 账号状态：-1 为异常。 */
    public static int ACCOUNT_STATE = 0;
    /** 首页引导图层是否已结束。 */
    public static boolean guideFinished = true;
}
