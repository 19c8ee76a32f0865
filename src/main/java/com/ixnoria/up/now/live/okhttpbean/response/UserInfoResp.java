/*
 * Gathers a user's profile values, all as strings, behind one getter and setter per field, with no
 * validation or conversion. Three fields, FirstPay, FirstLogin and RedPack, sit apart from the
 * main block, with their accessors placed between the declarations. Their setters assign without
 * this, because each parameter name differs from its field name only in case. Counts, levels and
 * gold amounts are therefore text, so any arithmetic or comparison needs the caller to parse them
 * first, and every value is null until its setter runs.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

public class UserInfoResp {

    private String FirstPay;

    /**
     * Returns a field declared after this method; Java resolves fields at class scope, so
     * declaration order does not matter here.
     */
    public String getFirstLogin() {
        return FirstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        // The parameter firstLogin differs from FirstLogin only in case, so the bare name reaches
        // the field. Renaming the parameter to FirstLogin would make this line assign the
        // parameter to itself and leave the field unchanged.
        FirstLogin = firstLogin;
    }

    private String FirstLogin;


    public String getFirstPay() {
        return FirstPay;
    }

    public void setFirstPay(String firstPay) {
        // Uses the same case-only naming as setFirstLogin, so the plain assignment writes the
        // field.
        FirstPay = firstPay;
    }

    private String RedPack;

    public String getRedPack() {
        return RedPack;
    }

    public void setRedPack(String redPack) {
        // Relies on the same case-only distinction between parameter and field as the two setters
        // above it.
        RedPack = redPack;
    }

    private String anchor_level;
    private String avatar;
    private String bindMobilePhone;
    private String birthday;
    /**
     * This and next_level_consume are both strings, so a progress value computed from them needs
     * both parsed; neither is checked against the other here.
     */
    private String current_level_consume;
    /**
     * expdate and expired are both held as text with no parsing, so neither is compared against
     * the current time here.
     */
    private String expdate;
    private String expired;
    private String fans_total;
    private String follow_total;
    private String gender;
    /**
     * Text rather than a number; Integer.parseInt throws on null or non-numeric content, so
     * callers doing arithmetic should guard it.
     */
    private String gold;
    private String gold_consume_total;
    private String gold_income_total;
    private String id;
    /**
     * This, is_family, isfollow and isfree are plain strings, so tests on them compare text, and
     * null means the value was never set.
     */
    private String is_anchor;
    private String is_family;
    private String isfollow;
    private String isfree;
    private String location;
    /**
     * mobilelabel, mobilephone and bindMobilePhone are three separate fields, and no method here
     * keeps them consistent with each other.
     */
    private String mobilelabel;
    private String mobilephone;
    private String next_level_consume;
    private String nick_modify_price;
    private String nickname;
    private String richlevel;
    /**
     * roomid, id and sysid are separate strings with no link enforced among them.
     */
    private String roomid;
    private String signature;
    private String sysid;
    /**
     * Stored and returned exactly as given; nothing in this class checks, trims or clears it.
     */
    private String token;
    private String username;
    /**
     * Like expdate, kept as text, so any date parsing happens outside this class.
     */
    private String vip_exptime;
    private String vip_level;
    private String vip_name;

    public String getAnchor_level() {
        return anchor_level;
    }

    public void setAnchor_level(String anchor_level) {
        this.anchor_level = anchor_level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBindMobilePhone() {
        return bindMobilePhone;
    }

    public void setBindMobilePhone(String bindMobilePhone) {
        this.bindMobilePhone = bindMobilePhone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCurrent_level_consume() {
        return current_level_consume;
    }

    public void setCurrent_level_consume(String current_level_consume) {
        this.current_level_consume = current_level_consume;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getFans_total() {
        return fans_total;
    }

    public void setFans_total(String fans_total) {
        this.fans_total = fans_total;
    }

    public String getFollow_total() {
        return follow_total;
    }

    public void setFollow_total(String follow_total) {
        this.follow_total = follow_total;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getGold_consume_total() {
        return gold_consume_total;
    }

    public void setGold_consume_total(String gold_consume_total) {
        this.gold_consume_total = gold_consume_total;
    }

    public String getGold_income_total() {
        return gold_income_total;
    }

    public void setGold_income_total(String gold_income_total) {
        this.gold_income_total = gold_income_total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getIs_family() {
        return is_family;
    }

    public void setIs_family(String is_family) {
        this.is_family = is_family;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMobilelabel() {
        return mobilelabel;
    }

    public void setMobilelabel(String mobilelabel) {
        this.mobilelabel = mobilelabel;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getNext_level_consume() {
        return next_level_consume;
    }

    public void setNext_level_consume(String next_level_consume) {
        this.next_level_consume = next_level_consume;
    }

    public String getNick_modify_price() {
        return nick_modify_price;
    }

    public void setNick_modify_price(String nick_modify_price) {
        this.nick_modify_price = nick_modify_price;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRichlevel() {
        return richlevel;
    }

    public void setRichlevel(String richlevel) {
        this.richlevel = richlevel;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVip_exptime() {
        return vip_exptime;
    }

    public void setVip_exptime(String vip_exptime) {
        this.vip_exptime = vip_exptime;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }
}
