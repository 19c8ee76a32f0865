/*
 * Immutable snapshot of who is acting on whom in a live room, fixed by the constructor. It holds
 * role flags for a source and a destination user, their ids, the room id, the source's VIP level
 * and a PK flag. Only getters follow, so every value is set exactly once.
 */
package com.ixnoria.up.now.live.bean;

public class MsgCardBean {

    private boolean sreIsAnchor = false;    //源头是否是主播
    private boolean desIsAnchor = false;    //目标人是否是主播
    private boolean desIsAdmin = false;     //目标人是否是管理员
    private boolean sreIsAdmin = false;     //是否是管理员  (源头是管理员)
    private boolean sreIsGuanFang = false;  //是否是官方  (源头是官方)
    private boolean desIsGuanFang = false;  //是否是官方  (目标人是官方)
    private int myVip = 0;                // 源头vip等级
    private boolean nowIsPk = false;     //    是否在pk

    private String selfId;    //源头ID
    private String desId;     //目标
    private String roomId;   //直播房间号


    /**
     * Parameters come as the source group then the destination group, each in the order anchor,
     * admin, official. This differs from the field declaration order, so callers must follow this
     * signature rather than the field list.
     */
    public MsgCardBean(boolean sreIsAnchor, boolean sreIsAdmin, boolean sreIsGuanFang,
                       boolean desIsAnchor, boolean desIsAdmin, boolean desIsGuanFang,
                       String selfId, String desid, String roomid, int myVip, boolean nowIsPk) {
        this.sreIsGuanFang = sreIsGuanFang;
        this.sreIsAnchor = sreIsAnchor;
        this.desIsAnchor = desIsAnchor;
        this.desIsGuanFang = desIsGuanFang;
        this.desIsAdmin = desIsAdmin;
        this.sreIsAdmin = sreIsAdmin;

        this.selfId = selfId;
        // The ids are stored exactly as given, with no null or format check.
        this.desId = desid;
        this.roomId = roomid;
        this.myVip = myVip;
        this.nowIsPk = nowIsPk;

    }

    public boolean isDesIsGuanFang() {
        return desIsGuanFang;
    }

    public boolean isNowIsPk() {
        return nowIsPk;
    }

    public boolean isSreIsAnchor() {
        return sreIsAnchor;
    }

    public boolean isSreIsGuanFang() {
        return sreIsGuanFang;
    }

    public boolean isDesIsAnchor() {
        return desIsAnchor;
    }

    public boolean isDesIsAdmin() {
        return desIsAdmin;
    }

    public boolean isSreIsAdmin() {
        return sreIsAdmin;
    }

    public String getSelfId() {
        return selfId;
    }


    public int getMyVip() {
        return myVip;
    }

    public String getDesId() {
        return desId;
    }

    public String getRoomId() {
        return roomId;
    }
}
