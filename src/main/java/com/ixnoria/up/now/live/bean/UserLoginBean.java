/*
 * Models a login reply together with a few login details. The reply part holds a token with its
 * expiry, a result code, handsel gold and yundou status and amount pairs, a list of version
 * records and a list of user records; loginType, loginAccount and a new-registration flag sit
 * alongside them. The constants name the anchor-type and live-mode codes: the fans and follow
 * entry beans default their LiveClass to ANCHOR_TYPE_1_V_N, and their LiveMode notes use the same
 * "0"/"1" device codes. Nested types are static, so each can be built without an enclosing
 * instance.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class UserLoginBean {
    /**
     * ANCHOR_TYPE_1_V_N is "1" and ANCHOR_TYPE_1_V_1 is "3", matching the live-class codes in
     * which 3 marks 1v1. These are strings, so test them with equals rather than ==.
     */
    public final static String ANCHOR_TYPE_1_V_N = "1";
    public final static String ANCHOR_TYPE_1_V_1 = "3";
    /**
     * LIVE_MODE_PC "0" and LIVE_MODE_PHONE "1" are the device codes for a 1v1 anchor's LiveMode.
     */
    public final static String LIVE_MODE_PC = "0";
    public final static String LIVE_MODE_PHONE = "1";

    /**
     * USER_TYPE_FAMLIY and USER_TYPE_ANCHOR both hold "1", so an equals test against either
     * accepts the same value.
     */
    public final static String USER_TYPE_FAMLIY = "1";
    public final static String USER_TYPE_ANCHOR = "1";
    public String loginType;    //登录类型 email第三方登录facebook
    public String loginAccount; //登陆账号，email地址/facebook账号
    /**
     * isNewRegistered is a primitive boolean, so it reads false until setNewRegistered(true) runs;
     * it never reads null.
     */
    private boolean isNewRegistered;//标示是否是新注册用户

    public boolean isNewRegistered() {
        return isNewRegistered;
    }

    public void setNewRegistered(boolean newRegisted) {
        isNewRegistered = newRegisted;
    }

    /**
     * ResultToken is one object, unlike Versions and ResultData, which are lists.
     */
    private ResultTokenBean ResultToken;
    private String ResultCode;
    /**
     * The handsel values come in status/amount pairs, one pair for gold and one for yundou, all as
     * strings. Parse the amounts before arithmetic, and treat null as absent.
     */
    private String handselGoldStatus;
    private String handselGoldAmount;
    private String handselYundouStatus;
    private String handselYundouAmount;
    /**
     * Versions is null until set. Check it before iterating, and expect zero or more records.
     */
    private List<VersionsBean> Versions;
    /**
     * The user data arrives as a list; per the sysid note it describes the logged-in user. Read
     * element 0 only after checking the list is non-null and non-empty.
     */
    private List<ResultDataBean> ResultData;

    public ResultTokenBean getResultToken() {
        return ResultToken;
    }

    public void setResultToken(ResultTokenBean ResultToken) {
        this.ResultToken = ResultToken;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getHandselGoldStatus() {
        return handselGoldStatus;
    }

    public void setHandselGoldStatus(String handselGoldStatus) {
        this.handselGoldStatus = handselGoldStatus;
    }

    public String getHandselGoldAmount() {
        return handselGoldAmount;
    }

    public void setHandselGoldAmount(String handselGoldAmount) {
        this.handselGoldAmount = handselGoldAmount;
    }

    public String getHandselYundouStatus() {
        return handselYundouStatus;
    }

    public void setHandselYundouStatus(String handselYundouStatus) {
        this.handselYundouStatus = handselYundouStatus;
    }

    public String getHandselYundouAmount() {
        return handselYundouAmount;
    }

    public void setHandselYundouAmount(String handselYundouAmount) {
        this.handselYundouAmount = handselYundouAmount;
    }

    public List<VersionsBean> getVersions() {
        return Versions;
    }

    public void setVersions(List<VersionsBean> Versions) {
        this.Versions = Versions;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Login token plus its expiry, both strings. This class does not fix the format of
     * ExpireAbsTime, so any expiry check has to parse it first.
     */
    public static class ResultTokenBean {

        private String LoginToken;
        private String ExpireAbsTime;

        public String getLoginToken() {
            return LoginToken;
        }

        public void setLoginToken(String LoginToken) {
            this.LoginToken = LoginToken;
        }

        public String getExpireAbsTime() {
            return ExpireAbsTime;
        }

        public void setExpireAbsTime(String ExpireAbsTime) {
            this.ExpireAbsTime = ExpireAbsTime;
        }
    }

    /**
     * One version record. minimum_version and current_version are strings, so comparing them as
     * text misorders multi-digit parts; for example, "1.10" sorts before "1.9".
     */
    public static class VersionsBean {

        private String id;
        private String platform;
        private String minimum_version;
        private String current_version;
        private String pack_name;
        private String bundle_id;
        private String apple_id;
        private String update_content;
        private String update_address;
        private String operation_status;
        private String operator;
        private String add_time;
        private String operation_ip;
        private String channel_id;
        private String sub_channel;

        public String getId() {
            return id;
        }

        /**
         * Like every field here, id is null until its setter runs; this class sets no defaults.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getMinimum_version() {
            return minimum_version;
        }

        public void setMinimum_version(String minimum_version) {
            this.minimum_version = minimum_version;
        }

        public String getCurrent_version() {
            return current_version;
        }

        public void setCurrent_version(String current_version) {
            this.current_version = current_version;
        }

        public String getPack_name() {
            return pack_name;
        }

        public void setPack_name(String pack_name) {
            this.pack_name = pack_name;
        }

        public String getBundle_id() {
            return bundle_id;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        public String getApple_id() {
            return apple_id;
        }

        public void setApple_id(String apple_id) {
            this.apple_id = apple_id;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public String getUpdate_address() {
            return update_address;
        }

        public void setUpdate_address(String update_address) {
            this.update_address = update_address;
        }

        public String getOperation_status() {
            return operation_status;
        }

        public void setOperation_status(String operation_status) {
            this.operation_status = operation_status;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOperation_ip() {
            return operation_ip;
        }

        public void setOperation_ip(String operation_ip) {
            this.operation_ip = operation_ip;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getSub_channel() {
            return sub_channel;
        }

        public void setSub_channel(String sub_channel) {
            this.sub_channel = sub_channel;
        }
    }

    /**
     * User record returned at login: identity, levels, balances, totals, flags and activity state.
     * Almost all values are strings; VerifiSendGold is an int and vip_exptime is an Object.
     */
    public static class ResultDataBean {

        private String id;
        private String username;
        private String is_anchor;
        private String nickname;
        private String gender;
        private String gold;
        private String avatar;
        private String richlevel;
        private String anchor_level;
        private String vip_level;
        private String current_level_consume;
        private String next_level_consume;
        private String location;
        private String isfollow;
        private String follow_total;
        private String fans_total;
        private String gold_income_total;
        private String gold_consume_total;
        private String birthday;
        private String isfree;
        private String nick_modify_price;
        private String signature;
        private String expired;
        private String expdate;
        /**
         * vip_exptime is typed Object, so its runtime type depends on what was stored. Check it
         * with instanceof before casting.
         */
        private Object vip_exptime;
        private String is_family;
        private String roomid;
        private String livemode;
        private String mobilephone;

        // ANCHOR_TYPE_1_V_N / ANCHOR_TYPE_1_V_1
        private String live_class;
        //登录用户的唯一ID
        private String sysid;
        //首充成功状态 0 未充过 , 1 已充过
        private String FirstPay;
        //首次登陆状态 1 是
        private String FirstLogin;
        //红包开关状态 0关闭 1打开
        private String RedPack;
        //是否加入VerifiSendGold 活动 0否 1是
        private String ISOpenCardVerifi;
        //本期活动是否已加入
        private String ISCardVerifi;
        //用户最后一次登录的IP Add
        private String last_login_ip;
        //VerifiSendGold送出值
        private int VerifiSendGold;

        /**
         * setLiveClass and getLiveClass read and write live_class. Unlike LiveClass in the fans
         * and follow entries, this field has no default, so it is null until set.
         */
        public void setLiveClass(String liveClass) {
            live_class = liveClass;
        }

        public String getLiveClass() {
            return live_class;
        }

        public String getLast_login_ip() {
            return last_login_ip;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        /**
         * VerifiSendGold is an int, so it reads 0 when never set, while the String fields read
         * null.
         */
        public int getVerifiSendGold() {
            return VerifiSendGold;
        }

        public void setVerifiSendGold(int verifiSendGold) {
            VerifiSendGold = verifiSendGold;
        }

        public String getISCardVerifi() {
            return ISCardVerifi;
        }

        public void setISCardVerifi(String ISCardVerifi) {
            this.ISCardVerifi = ISCardVerifi;
        }

        public String getISOpenCardVerifi() {
            return ISOpenCardVerifi;
        }

        public void setISOpenCardVerifi(String ISOpenCardVerifi) {
            this.ISOpenCardVerifi = ISOpenCardVerifi;
        }

        public String getSysid() {
            return sysid;
        }

        public void setSysid(String sysid) {
            this.sysid = sysid;
        }

        /**
         * RedPack, FirstLogin and FirstPay hold "0"/"1"-style codes as strings. Compare them with
         * "1".equals(value), which also returns false on null.
         */
        public String getRedPack() {
            return RedPack;
        }

        public void setRedPack(String redPack) {
            RedPack = redPack;
        }

        public String getFirstLogin() {
            return FirstLogin;
        }

        public void setFirstLogin(String firstLogin) {
            FirstLogin = firstLogin;
        }

        public String getFirstPay() {
            return FirstPay;
        }

        public void setFirstPay(String firstPay) {
            FirstPay = firstPay;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getIs_family() {
            return is_family;
        }

        public void setIs_family(String is_family) {
            this.is_family = is_family;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * The token field is declared after these accessors. Java lets methods use a field
         * declared later in the class, so the order has no effect.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        private String token;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(String is_anchor) {
            this.is_anchor = is_anchor;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * gold is a balance kept as text. Parse it before adding or comparing, and guard against
         * null and blank values.
         */
        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRichlevel() {
            return richlevel;
        }

        public void setRichlevel(String richlevel) {
            this.richlevel = richlevel;
        }

        public String getAnchor_level() {
            return anchor_level;
        }

        public void setAnchor_level(String anchor_level) {
            this.anchor_level = anchor_level;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        /**
         * current_level_consume and next_level_consume are strings. Any progress figure between
         * them requires parsing both, and a zero next value must be guarded before dividing.
         */
        public String getCurrent_level_consume() {
            return current_level_consume;
        }

        public void setCurrent_level_consume(String current_level_consume) {
            this.current_level_consume = current_level_consume;
        }

        public String getNext_level_consume() {
            return next_level_consume;
        }

        public void setNext_level_consume(String next_level_consume) {
            this.next_level_consume = next_level_consume;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        /**
         * follow_total and fans_total are counts kept as strings; they are not numbers until
         * parsed.
         */
        public String getFollow_total() {
            return follow_total;
        }

        public void setFollow_total(String follow_total) {
            this.follow_total = follow_total;
        }

        public String getFans_total() {
            return fans_total;
        }

        public void setFans_total(String fans_total) {
            this.fans_total = fans_total;
        }

        public String getGold_income_total() {
            return gold_income_total;
        }

        public void setGold_income_total(String gold_income_total) {
            this.gold_income_total = gold_income_total;
        }

        public String getGold_consume_total() {
            return gold_consume_total;
        }

        public void setGold_consume_total(String gold_consume_total) {
            this.gold_consume_total = gold_consume_total;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIsfree() {
            return isfree;
        }

        public void setIsfree(String isfree) {
            this.isfree = isfree;
        }

        public String getNick_modify_price() {
            return nick_modify_price;
        }

        public void setNick_modify_price(String nick_modify_price) {
            this.nick_modify_price = nick_modify_price;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public String getExpdate() {
            return expdate;
        }

        public void setExpdate(String expdate) {
            this.expdate = expdate;
        }

        public Object getVip_exptime() {
            return vip_exptime;
        }

        public void setVip_exptime(Object vip_exptime) {
            this.vip_exptime = vip_exptime;
        }


        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        /**
         * livemode is a separate field from live_class, and each is set on its own; changing one
         * leaves the other unchanged.
         */
        public String getLivemode() {
            return livemode;
        }

        public void setLivemode(String livemode) {
            this.livemode = livemode;
        }

    }
}
