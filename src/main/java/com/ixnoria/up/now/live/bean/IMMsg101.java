package com.ixnoria.up.now.live.bean;

public class IMMsg101
{
    /**
     * These fields are public and have no accessors. sUserID is a String here, while IMMsg1 keeps
     * user IDs as int.
     */
    public int Msg;

    public int vip;  //vip车车    1  vip 2表示年费VIP

    public int roomid;

    public long target_after_IncomeGold;//房间主的收益币

    public long usergold;//送礼人的平台币

    public String sUserName;//送礼人账号

    public String sUserID;//送礼人ID

    public String time;

    public int reward_InComGold;//奖励主播和用户的平台币，目标房收益币

}
