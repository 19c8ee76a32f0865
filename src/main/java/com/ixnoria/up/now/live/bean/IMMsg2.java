/*
 * Carries the outcome of sending a gift, prop or delivery: the Re result and HotID, the sender's
 * and receiver's profiles, balances after the transfer, gift details, and combo and round
 * counters. It is a mutable bean whose private fields mostly have one getter and one setter that
 * pass values through unchanged, with no validation. Unset fields keep Java defaults, except
 * AfterProp, which starts at -1. The separate fields gifttype and giftType each have their own
 * accessors, and neither is ever copied into the other.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg2
{

    private int Msg;//	消息标志

    private int HotID;//专有ID，投送成功返回的ID号；

    /**
     * Codes other than 1 and 2 are not listed; an unset Re reads 0, which means neither success
     * nor failure.
     */
    private int Re;//结果，1：成功， 2：失败

    private String time;//	time：消息时间戳。格式：yyyy-MM-dd HH:mm:ss

    /**
     * afterscore is an int while target_after_score is a long, so a score above 2147483647 fits
     * only on the target side.
     */
    private int afterscore;//第一个小类型是积分，代表赠送积分之后的积分余额。如果是其他小类型，这个忽略即可。

    private long target_after_score;//	target_after_score：第一个小类型是积分，代表赠送积分之后的积分余额。如果是其他小类型，这个忽略即可。

    private int afterweight;//afterweight：代表赠送完礼物之后，发送者处于贷款的吨位

    /**
     * As an int this caps a cost at 2147483647, while the balances beside it, usergold and
     * dUserGold, are longs.
     */
    private int consumegold;//：代表要消耗金币的数量

    private long contribution;//：表示你当前的累积总贡献值

    private long target_after_IncomeGold;//：表示目标收益币的数量

    private String dNickName;// dNickName：表示接收者昵称

    private int dRichLevel;//dRichLevel: 收礼对象:表示富豪等级

    private String dPhoto;//dPhoto：  对方的头像 URL

    private int dActorLevel;//dActorLevel: 收礼对象:表示主播级别

    private long dUserGold;//dUserGold：目标用户的金币余额，房主余额

    /**
     * Sender and receiver ids are Strings here, whereas IMMsg1 keeps them as ints.
     */
    private String dUserID;//dUserID： 对方的用户id

    /**
     * Its listed codes stop at 2, while IMMsg1's dvip also lists 3 and 4; such a value is stored
     * as given, but no meaning for it is listed here.
     */
    private int dVip;//dVip：接收人VIP等级， 0:普通, 1：VIP, 2:年费VIP

    private boolean disAnchor;

    /**
     * Room identifier named groupid here, where IMMsg1 uses roomgroup.
     */
    private int groupid;//groupid：是哪个房间的消息

    private int sRichLevel;//sRichLevel:发送聊天对象,表示富豪等级

    private String sUserNum;//sUserNum：送礼物者用户编号，主要显示给观众看的

    private String sPhoto;//sPhoto：送礼物者 URL

    private String sUserID;//sUserID： 送礼物者的用户id

    private int sActorLevel;//sActorLevel： 送礼物者:表示主播级别：0,表示不是主播；11：房管；12 主播；

    private int sUserLevel;//sUserLevel： 送礼物者在直播间的神秘领域等级

    private int sVip;//sVip： 送礼物者 VIP 等级， 0:普通, 1：VIP, 2:年费VIP

    private String sNickName;//sNickName： 送礼物者昵称

    private boolean sisAnchor;//sisAnchor：true:是 false:不是主播

    private int sIsGuard;//sIsGuard： 0无护驾， 1 没有金卫士 2 有金卫士，3 银卫士，

    private int sIsNanActive;//sIsNanActive：是否是男神 0 不是 ，1：是

    private int sIsNanShen;//sIsNanShen：是否是男神预备役0 不是预备役 ，1 是预备役、

    private int sIsNvActive;//sIsNvActive：是否是女神 0 不是 ，1：是

    private int sIsNvShen;//sIsNvShen：是否是女神预备役 ，0 不是预备役 ，1 是预备役

    private int dIsGuard;//dIsGuard： 0无护驾， 1 没有金卫士 2 有金卫士，3 银卫士，

    private int dIsNanActive;//dIsNanActive：是否是男神 0 不是 ，1：是

    private int dIsNanShen;//dIsNanShen：是否是男神预备役0 不是预备役 ，1 是预备役、

    private int dIsNvActive;//dIsNvActive：是否是女神 0 不是 ，1：是

    private int dIsNvShen;//dIsNvShen： 是否是女神预备役 ，0 不是预备役 ，1 是预备役

    private int giftCount;//giftCount:道具数

    /**
     * Since giftPrice is the unit price, five items at price 10 give giftCount 5 and giftPrice 10,
     * for 5 × 10 = 50 in total; this class stores both factors and computes no product.
     */
    private int giftPrice;//giftPrice: 道具价格，如果送5个香蕉，这个代表香蕉单价

    private String giftId;//giftId：享用道具id值，

    private String giftGif;//giftGif:  道具GIF图链接，

    private String giftName;//giftName:道具名称,

    private String small_Pic;//small_Pic:就是小图标，现在显示了聊天那里

    private String giftFile;//giftFile:GIF文件名称，

    /**
     * Read through getGifttype and setGifttype; the separate giftType field is reached through
     * getGiftType and setGiftType, and setting one leaves the other unchanged.
     */
    private int gifttype;//gifttype: 0礼物 1 投送 2 道具

    private String mgif;//mgif: 就是动画的名称，进场动画显示

    private int turnnum;//turnnum: 表示目前是第多少轮，一轮10次
    /**
     * Stored independently of turnnum; nothing here keeps the two round numbers equal or derives
     * one from the other.
     */
    private int nowturnnum;//表示第多少轮
    private int pizeNum;//码数

    private String pic;//pic:  显示名称

    /**
     * An int flag rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    private int lianji;//lianji:     是不是连击，0，不是 ，1是

    private int lianjinum;// lianjinum:  连击数

    private int thirdparty;

    private long usergold;

    private int win_times;

    public int getPizeNum() {
        return pizeNum;
    }

    public void setPizeNum(int pizeNum) {
        this.pizeNum = pizeNum;
    }

    public int getNowturnnum() {
        return nowturnnum;
    }

    public void setNowturnnum(int nowturnnum) {
        this.nowturnnum = nowturnnum;
    }

    public int getThirdparty() {
        return thirdparty;
    }

    public void setThirdparty(int thirdparty) {
        this.thirdparty = thirdparty;
    }

    /**
     * Reads giftType, declared further down, not the lowercase gifttype field above.
     */
    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getGifttype() {
        return gifttype;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    private int giftType;
    private long JackpotGold;
    /**
     * Starts at -1 rather than 0, so a prop balance that was never set can be told apart from a
     * real balance of 0.
     */
    private long AfterProp = -1;


    public long getAfterProp() {
        return AfterProp;
    }

    /**
     * The capital A means the parameter does not shadow the field, so no this is needed; setHotID,
     * setMsg, setRe and setJackpotGold rely on the same rule.
     */
    public void setAfterProp(long afterProp) {
        AfterProp = afterProp;
    }

    public long getJackpotGold() {
        return JackpotGold;
    }

    public void setJackpotGold(long jackpotGold) {
        JackpotGold = jackpotGold;
    }

    public int getHotID() {
        return HotID;
    }

    public void setHotID(int hotID) {
        HotID = hotID;
    }

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public int getRe() {
        return Re;
    }

    public void setRe(int re) {
        Re = re;
    }

    public int getAfterscore() {
        return afterscore;
    }

    public void setAfterscore(int afterscore) {
        this.afterscore = afterscore;
    }

    public int getAfterweight() {
        return afterweight;
    }

    public void setAfterweight(int afterweight) {
        this.afterweight = afterweight;
    }

    public int getConsumegold() {
        return consumegold;
    }

    public void setConsumegold(int consumegold) {
        this.consumegold = consumegold;
    }

    public long getContribution() {
        return contribution;
    }

    public void setContribution(long contribution) {
        this.contribution = contribution;
    }

    public int getDActorLevel() {
        return dActorLevel;
    }

    public void setDActorLevel(int dActorLevel) {
        this.dActorLevel = dActorLevel;
    }

    public String getDNickName() {
        return dNickName;
    }

    public void setDNickName(String dNickName) {
        this.dNickName = dNickName;
    }

    public String getDPhoto() {
        return dPhoto;
    }

    public void setDPhoto(String dPhoto) {
        this.dPhoto = dPhoto;
    }

    public int getDRichLevel() {
        return dRichLevel;
    }

    public void setDRichLevel(int dRichLevel) {
        this.dRichLevel = dRichLevel;
    }

    public long getDUserGold() {
        return dUserGold;
    }

    public void setDUserGold(long dUserGold) {
        this.dUserGold = dUserGold;
    }

    public String getDUserID() {
        return dUserID;
    }

    public void setDUserID(String dUserID) {
        this.dUserID = dUserID;
    }

    public int getDVip() {
        return dVip;
    }

    public void setDVip(int dVip) {
        this.dVip = dVip;
    }

    public boolean isDisAnchor() {
        return disAnchor;
    }

    public void setDisAnchor(boolean disAnchor) {
        this.disAnchor = disAnchor;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftFile() {
        return giftFile;
    }

    public void setGiftFile(String giftFile) {
        this.giftFile = giftFile;
    }

    public String getGiftGif() {
        return giftGif;
    }

    public void setGiftGif(String giftGif) {
        this.giftGif = giftGif;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getLianji() {
        return lianji;
    }

    public void setLianji(int lianji) {
        this.lianji = lianji;
    }

    public int getLianjinum() {
        return lianjinum;
    }

    public void setLianjinum(int lianjinum) {
        this.lianjinum = lianjinum;
    }

    public String getMgif() {
        return mgif;
    }

    public void setMgif(String mgif) {
        this.mgif = mgif;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSActorLevel() {
        return sActorLevel;
    }

    public void setSActorLevel(int sActorLevel) {
        this.sActorLevel = sActorLevel;
    }

    public int getSIsGuard() {
        return sIsGuard;
    }

    public void setSIsGuard(int sIsGuard) {
        this.sIsGuard = sIsGuard;
    }

    public int getSIsNanActive() {
        return sIsNanActive;
    }

    public void setSIsNanActive(int sIsNanActive) {
        this.sIsNanActive = sIsNanActive;
    }

    public int getSIsNanShen() {
        return sIsNanShen;
    }

    public void setSIsNanShen(int sIsNanShen) {
        this.sIsNanShen = sIsNanShen;
    }

    public int getSIsNvActive() {
        return sIsNvActive;
    }

    public void setSIsNvActive(int sIsNvActive) {
        this.sIsNvActive = sIsNvActive;
    }

    public int getSIsNvShen() {
        return sIsNvShen;
    }

    public void setSIsNvShen(int sIsNvShen) {
        this.sIsNvShen = sIsNvShen;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSPhoto() {
        return sPhoto;
    }

    public void setSPhoto(String sPhoto) {
        this.sPhoto = sPhoto;
    }

    public int getSRichLevel() {
        return sRichLevel;
    }

    public void setSRichLevel(int sRichLevel) {
        this.sRichLevel = sRichLevel;
    }

    public String getSUserID() {
        return sUserID;
    }

    public void setSUserID(String sUserID) {
        this.sUserID = sUserID;
    }

    public int getSUserLevel() {
        return sUserLevel;
    }

    public void setSUserLevel(int sUserLevel) {
        this.sUserLevel = sUserLevel;
    }

    public String getSUserNum() {
        return sUserNum;
    }

    public void setSUserNum(String sUserNum) {
        this.sUserNum = sUserNum;
    }

    public int getSVip() {
        return sVip;
    }

    public void setSVip(int sVip) {
        this.sVip = sVip;
    }

    public boolean isSisAnchor() {
        return sisAnchor;
    }

    public void setSisAnchor(boolean sisAnchor) {
        this.sisAnchor = sisAnchor;
    }

    /**
     * Accessor names keep the field's underscore, so the property names derived from the getters
     * are small_Pic, target_after_IncomeGold and win_times, matching the fields.
     */
    public String getSmall_Pic() {
        return small_Pic;
    }

    public void setSmall_Pic(String small_Pic) {
        this.small_Pic = small_Pic;
    }

    public long getTarget_after_IncomeGold() {
        return target_after_IncomeGold;
    }

    public void setTarget_after_IncomeGold(long target_after_IncomeGold) {
        this.target_after_IncomeGold = target_after_IncomeGold;
    }

    public long getTarget_after_score() {
        return target_after_score;
    }

    public void setTarget_after_score(long target_after_score) {
        this.target_after_score = target_after_score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTurnnum() {
        return turnnum;
    }

    public void setTurnnum(int turnnum) {
        this.turnnum = turnnum;
    }

    public long getUsergold() {
        return usergold;
    }

    public void setUsergold(long usergold) {
        this.usergold = usergold;
    }

    public int getWin_times() {
        return win_times;
    }

    public void setWin_times(int win_times) {
        this.win_times = win_times;
    }
}
