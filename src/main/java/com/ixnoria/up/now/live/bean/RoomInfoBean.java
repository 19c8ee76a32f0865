/*
 * Carries one room or chat event. The Msg code picks the kind of event: the field comment lists
 * live, gift, exit, blackboard, announcement and entry codes. The other fields hold the user,
 * level, gift, gold and display details that event needs. Each overloaded constructor fills a
 * different subset of fields, and the rest keep Java defaults (null, 0 or false) until a setter
 * runs. A few helpers turn "1"/1 flags into booleans, and the nested Factory keeps one shared
 * instance per Msg code, so repeated requests for a code reuse and mutate the same object until it
 * is removed.
 */
package com.ixnoria.up.now.live.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixnoria.up.now.live.R;

//房间信息
public class RoomInfoBean {
    private String ScourceMedalS;
    private long _gold;
    private int thirdparty;
    private int myseltVip;
    private String userNum;
    private int userId;
    private String nickname;
    private String dnickname;
    private String content;
    /**
     * Holds the gifted gold as a long, like _gold and JackpotGold, so large totals are not cut to
     * int range.
     */
    private long target_after_IncomeGold; // 主播某个阶段达成时，送礼者所赠予的金币数
    private String photo;
    private int richLevel;
    private int actorLevel;
    private long JackpotGold;

    public long getJackpotGold() {
        return JackpotGold;
    }

    public void setJackpotGold(long jackpotGold) {
        JackpotGold = jackpotGold;
    }

    /**
     * Reads bAdmin, which is declared near the end of the class. It is false unless a constructor
     * that takes bAdmin or setbAdmin has set it.
     */
    public boolean isbAdmin() {
        return bAdmin;
    }

    public void setbAdmin(boolean bAdmin) {
        this.bAdmin = bAdmin;
    }

    private int vip;
    private int star;
    private int DeviceType;
    private boolean bActor;
    private int Msg;                   //1-直播--2-赠送礼物--5-退出直播间--304公告--3黑板--12 入场
    private int EnterRoom;
    private int carid;
    private int childType;
    private int nowActive;
    private int sortnum;
    private String time;
    private String actispname;
    private String ispname;
    private String OPlayer;
    private String open_records_id;
    private String pullurl;
    private String isfollow;
    private String first_inroom;
    private String welcome_tolanguage;
    private double RedPack;
    public int getFirstHisPay() {
        return FirstHisPay;
    }

    public void setFirstHisPay(int FirstHisPay) {
        this.FirstHisPay = FirstHisPay;
    }

    private int FirstHisPay   ;//是否连续充值标识，1有；0没有
    /**
     * True only when FirstHisPay is exactly 1; the default 0 and any other value give false.
     */
    public boolean firstPay(){
        return  FirstHisPay == 1;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    private int style;
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCalling() {
        return calling;
    }

    public void setCalling(int calling) {
        this.calling = calling;
    }

    private int calling;

    public String getScourceMedalS() {
        return ScourceMedalS;
    }

    public void setScourceMedalS(String scourceMedalS) {
        ScourceMedalS = scourceMedalS;
    }

    public int getThirdparty() {
        return thirdparty;
    }

    public void setThirdparty(int thirdparty) {
        this.thirdparty = thirdparty;
    }

    public int getMyseltVip() {
        return myseltVip;
    }

    public void setMyseltVip(int myseltVip) {
        this.myseltVip = myseltVip;
    }

    private int IsRobot;  //聊天自身是否为机器人0否 1是
    /**
     * Set only by the eleven-argument constructor or setMyselfisActor; every other constructor
     * leaves it false.
     */
    private boolean myselfisActor;

    public boolean isMyselfisActor() {
        return myselfisActor;
    }

    public void setMyselfisActor(boolean myselfisActor) {
        this.myselfisActor = myselfisActor;
    }

    public int getHotID() {
        return HotID;
    }

    public void setHotID(int hotID) {
        HotID = hotID;
    }


    private int HotID;

    public int getUserLevel() {
        return UserLevel;
    }

    public void setUserLevel(int userLevel) {
        UserLevel = userLevel;
    }

    private int UserLevel;
    private int groupid;
    private long score;
    private int roomgroup;
    private int people_num;

    public int getIsGuard() {
        return IsGuard;
    }

    public void setIsGuard(int isGuard) {
        IsGuard = isGuard;
    }

    private int IsGuard;

    private int issign;

    public int getBonuses() {
        return bonuses;
    }

    public void setBonuses(int bonuses) {
        this.bonuses = bonuses;
    }

    private int bonuses;

    public int getIsNanShen() {
        return isNanShen;
    }

    public void setIsNanShen(int isNanShen) {
        this.isNanShen = isNanShen;
    }

    public int getIsNvShen() {
        return isNvShen;
    }

    public void setIsNvShen(int isNvShen) {
        this.isNvShen = isNvShen;
    }

    public int getIsNanActive() {
        return isNanActive;
    }

    public void setIsNanActive(int isNanActive) {
        this.isNanActive = isNanActive;
    }

    public int getIsNvActive() {
        return isNvActive;
    }

    public void setIsNvActive(int isNvActive) {
        this.isNvActive = isNvActive;
    }

    private int isNanShen;  //男是否神秘人0否 1是
    private int isNvShen;    //女是否神秘人 0否 1是
    private int isNanActive;   //男是否是活动1是，0否
    private int isNvActive;//女是否是活动1是，0否

    public int getIsLogin() {
        return IsLogin;
    }

    public void setIsLogin(int isLogin) {
        IsLogin = isLogin;
    }

    private int IsLogin; //是否登陆0否 1是
    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getOpen_records_id() {
        return open_records_id;
    }

    public void setOpen_records_id(String open_records_id) {
        this.open_records_id = open_records_id;
    }

    /**
     * Sets only Msg, so all other fields keep their defaults; Factory.create builds its pooled
     * instances with this constructor.
     */
    public RoomInfoBean(int msg){

        this.Msg = msg;
    }

    /**
     * Fills the same fields as the eight-argument constructor below, plus type. Neither one sets
     * dnickname, which stays null.
     */
    public RoomInfoBean(String nickname,String content,int userId,int richLevel,int vip,int IsRobot,boolean bAdmin,int IsGuard,int type){

        this.nickname = nickname;
        this.content = content;
        this.userId =userId;
        this.richLevel = richLevel;
        this.vip = vip;
        this.IsRobot = IsRobot;
        this.bAdmin = bAdmin;
        this.IsGuard = IsGuard;
        this.type = type;
    }

    public RoomInfoBean(String nickname,String content,int userId,int richLevel,int vip,int IsRobot,boolean bAdmin,int IsGuard){

        this.nickname = nickname;
        this.content = content;
        this.userId =userId;
        this.richLevel = richLevel;
        this.vip = vip;
        this.IsRobot = IsRobot;
        this.bAdmin = bAdmin;
        this.IsGuard = IsGuard;
    }

    /**
     * The constructors that take dnickname build on this field set: the next one adds style, the
     * one after adds bAdmin, and the eleven-argument one adds bAdmin, thirdparty, myseltVip,
     * myselfisActor and IsGuard. None of them sets IsRobot, which stays 0.
     */
    public RoomInfoBean(String nickname,String dnickname,String content,int userId,int richLevel,int vip){

        this.nickname = nickname;
        this.content = content;
        this.userId =userId;
        this.richLevel = richLevel;
        this.dnickname = dnickname;
        this.vip = vip;

    }
    public RoomInfoBean(String nickname,String dnickname,String content,int userId,int richLevel,int vip,int style){

        this.nickname = nickname;
        this.content = content;
        this.userId =userId;
        this.richLevel = richLevel;
        this.dnickname = dnickname;
        this.vip = vip;
        this.style = style;

    }
    public RoomInfoBean(String nickname,String dnickname,String content,int userId,int richLevel,int vip,boolean bAdmin){
        this.nickname = nickname;
        this.content = content;
        this.userId =userId;
        this.richLevel = richLevel;
        this.dnickname = dnickname;
        this.vip = vip;
        this.bAdmin = bAdmin;

    }

    public RoomInfoBean(String nickname,String dnickname,String content,int userId,int richLevel,int vip,boolean bAdmin,int thirdparty,int myseltVip,boolean myselfisActor,int IsGuard){

        this.nickname = nickname;
        this.content = content;
        this.userId =userId;
        this.richLevel = richLevel;
        this.dnickname = dnickname;
        this.vip = vip;
        this.bAdmin = bAdmin;
        this.thirdparty = thirdparty;
        this.myseltVip = myseltVip;
        this.myselfisActor = myselfisActor;
        this.IsGuard = IsGuard;
    }

    /**
     * The argument order here is chattype, nickname, dnickname, content, userId, IsRobot,
     * richLevel, vip. IsRobot comes before richLevel, unlike the nine- and eight-argument
     * constructors, where richLevel and vip come first. Since these are all ints, swapped
     * arguments still compile, so callers must follow this exact order.
     */
    public RoomInfoBean(int chattype,String nickname,String dnickname,String content,int userId,int IsRobot,int richLevel,int vip){

        this.chattype = chattype;
        this.nickname = nickname;
        this.dnickname = dnickname;
        this.content = content;
        this.userId =userId;
        this.IsRobot = IsRobot;
        this.richLevel = richLevel;
        this.vip = vip;

    }

    public int getChattype() {
        return chattype;
    }

    public void setChattype(int chattype) {
        this.chattype = chattype;
    }

    /**
     * Only the constructor above sets chattype; any other instance reads 0 unless setChattype
     * runs.
     */
    private int chattype;

    public String getIsfollow() {
        return isfollow;
    }

    /**
     * TextUtils.equals also accepts null, so an unset isfollow returns false instead of throwing;
     * only the exact string "1" returns true, and "0" or "true" return false.
     */
    public boolean followed() {
        return TextUtils.equals(this.isfollow, "1");
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public double getRedPack() {
        return RedPack;
    }

    public void setRedPack(double redPack) {
        RedPack = redPack;
    }

    public long getTarget_after_IncomeGold() {
        return target_after_IncomeGold;
    }

    public void setTarget_after_IncomeGold(long target_after_IncomeGold) {
        this.target_after_IncomeGold = target_after_IncomeGold;
    }

    public int getNowActive() {
        return nowActive;
    }

    public void setNowActive(int nowActive) {
        this.nowActive = nowActive;
    }

    public int getIsRobot() {
        return IsRobot;
    }

    public void setIsRobot(int isRobot) {
        IsRobot = isRobot;
    }

    public String getFirst_inroom() {
        return first_inroom;
    }

    /**
     * Like followed: true only for the exact string "1", and false for null.
     */
    public boolean first_inRoom(){
        return "1".equals(first_inroom);
    }

    public void setFirst_inroom(String first_inroom) {
        this.first_inroom = first_inroom;
    }

    public String getWelcome_tolanguage() {
        return welcome_tolanguage;
    }

    public void setWelcome_tolanguage(String welcome_tolanguage) {
        this.welcome_tolanguage = welcome_tolanguage;
    }

    public String getPullurl() {
        return pullurl;
    }

    public void setPullurl(String pullurl) {
        this.pullurl = pullurl;
    }

    /**
     * Sets only nickname and userId; content, dnickname and the level fields stay at their
     * defaults.
     */
    public RoomInfoBean(String nickname,int userId){

        this.nickname = nickname;
        this.userId =userId;
    }

    public RoomInfoBean(String nickname,String content){

        this.nickname = nickname;
        this.content = content;
    }

    public String getDnickname() {
        return dnickname;
    }

    public void setDnickname(String dnickname) {
        this.dnickname = dnickname;
    }

    public String getActispname() {
        return actispname;
    }

    public void setActispname(String actispname) {
        this.actispname = actispname;
    }

    public String getIspname() {
        return ispname;
    }

    public void setIspname(String ispname) {
        this.ispname = ispname;
    }

    public String getOPlayer() {
        return OPlayer;
    }

    public void setOPlayer(String OPlayer) {
        this.OPlayer = OPlayer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        this.Msg = msg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getActorLevel() {
        return actorLevel;
    }

    public void setActorLevel(int actorLevel) {
        this.actorLevel = actorLevel;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public boolean isBActor() {
        return bActor;
    }

    public void setBActor(boolean bActor) {
        this.bActor = bActor;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        this.DeviceType = deviceType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getEnterRoom() {
        return EnterRoom;
    }

    public void setEnterRoom(int enterRoom) {
        this.EnterRoom = enterRoom;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public int getNoDisPlay() {
        return NoDisPlay;
    }

    public void setNoDisPlay(int noDisPlay) {
        NoDisPlay = noDisPlay;
    }

    private int NoDisPlay;  //是否显示拍摄入场动画 1为不执行，2为执行

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public int getSigncount() {
        return signcount;
    }

    public void setSigncount(int signcount) {
        this.signcount = signcount;
    }

    private int signcount;

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public int getRoomgroup() {
        return roomgroup;
    }

    public void setRoomgroup(int roomgroup) {
        this.roomgroup = roomgroup;
    }



    /**
     * Kept false unless set; isbAdmin and setbAdmin near the top of the class read and write it.
     */
    private boolean bAdmin;

    /**
     * Reuses one RoomInfoBean per Msg code. Because a caller gets back the pooled instance, any
     * setter call on it is seen by every later create call with the same code, until remove drops
     * the entry.
     */
    public static class Factory {
        /**
         * Static, so the map lives for the whole process and is shared by all callers; keys are
         * Msg codes and values are the cached beans.
         */
        static SparseArray<RoomInfoBean> pool = new SparseArray<>();

        /**
         * On a miss it builds a new bean for msg and stores it; on a hit it returns the stored
         * bean without reading context, so context is used only when a code-13001 bean is first
         * built.
         */
        public static RoomInfoBean create(int msg, Context context) {
            RoomInfoBean item = pool.get(msg);
            if (item == null) {
                // For msg 13001 the content comes from the string resource
                // first_recharge_access_des; it is set before the bean is pooled, so later hits
                // for 13001 return that text unless a caller changes it.
                item = new RoomInfoBean(msg);
                //首充消息附带说明文字
                if (msg == 13001)
                    item.setContent(context.getResources().getString(R.string.first_recharge_access_des));
                pool.put(msg, item);
            }
            return item;
        }

        /**
         * Returns the pooled bean for msg, or null if none was created or it was already removed,
         * and drops the key so the next create builds a fresh instance.
         */
        public static RoomInfoBean remove(int msg) {
            RoomInfoBean item = pool.get(msg);
            pool.remove(msg);
            return item;
        }
    }

    public long get_gold() {
        return _gold;
    }

    public void set_gold(long _gold) {
        this._gold = _gold;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;

    }

    public int getSortnum() {
        return sortnum;
    }

    public void setSortnum(int sortnum) {
        this.sortnum = sortnum;
    }

}
