/*
 * Holds one response as plain mutable state: a String myRedPack plus three lists, each of its own
 * nested record type. Nothing here parses, checks or derives values; each getter returns exactly
 * what the matching setter last stored, and every field stays null until it is set. The nested
 * classes are static, so their instances can be built and kept apart from any MyIncomingResp.
 * Callers read a list and then each element's fields, so they must handle a null list as well as
 * an empty one.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class MyIncomingResp {

    private String myRedPack;
    /**
     * The list setters keep the caller's list reference rather than a copy, and the getters hand
     * that same list back, so adding to or clearing a returned list changes this object's contents
     * too.
     */
    private List<ExchangeRecordsBean> exchangeRecords;
    private List<RedPackConfigBean> redPackConfig;
    private List<TomorrowListBean> tomorrowList;



    public String getMyRedPack() {
        return myRedPack;
    }

    public void setMyRedPack(String myRedPack) {
        this.myRedPack = myRedPack;
    }

    public List<ExchangeRecordsBean> getExchangeRecords() {
        return exchangeRecords;
    }

    public void setExchangeRecords(List<ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
    }

    public List<RedPackConfigBean> getRedPackConfig() {
        return redPackConfig;
    }

    public void setRedPackConfig(List<RedPackConfigBean> redPackConfig) {
        this.redPackConfig = redPackConfig;
    }

    public List<TomorrowListBean> getTomorrowList() {
        return tomorrowList;
    }

    public void setTomorrowList(List<TomorrowListBean> tomorrowList) {
        this.tomorrowList = tomorrowList;
    }

    /**
     * Eight String fields, each null until set; every setter stores its argument as given, so an
     * empty string and null stay different values to callers.
     */
    public static class ExchangeRecordsBean {

        private String ID;
        private String Add_Time;
        private String Type;
        private String PayApp;
        private String RedPack;
        private String username;
        private String nickname;
        private String Status;

        public String getAdd_Time() {
            return Add_Time;
        }

        /**
         * The parameter add_Time differs from the field Add_Time only in case, so the plain
         * assignment reaches the field without this; a parameter renamed to Add_Time would shadow
         * the field and the line would assign the parameter to itself.
         */
        public void setAdd_Time(String add_Time) {
            Add_Time = add_Time;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPayApp() {
            return PayApp;
        }

        public void setPayApp(String payApp) {
            PayApp = payApp;
        }

        public String getRedPack() {
            return RedPack;
        }

        public void setRedPack(String redPack) {
            RedPack = redPack;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Mixes types: ReceiveNum and the two time bounds are Strings that read as null when unset,
     * while ReceiveRedPack and ReceiveStatus are ints that read as 0 when unset, so a 0 from those
     * getters cannot be told apart from a value that was never set.
     */
    public static class RedPackConfigBean {

        private String ReceiveNum;
        private int ReceiveRedPack;
        private int ReceiveStatus;
        private String ReceiveTimeBegin;
        private String ReceiveTimeEnd;

        public String getReceiveNum() {
            return ReceiveNum;
        }

        public void setReceiveNum(String receiveNum) {
            ReceiveNum = receiveNum;
        }

        public int getReceiveRedPack() {
            return ReceiveRedPack;
        }

        public void setReceiveRedPack(int receiveRedPack) {
            ReceiveRedPack = receiveRedPack;
        }

        public int getReceiveStatus() {
            return ReceiveStatus;
        }

        public void setReceiveStatus(int receiveStatus) {
            ReceiveStatus = receiveStatus;
        }

        public String getReceiveTimeBegin() {
            return ReceiveTimeBegin;
        }

        public void setReceiveTimeBegin(String receiveTimeBegin) {
            ReceiveTimeBegin = receiveTimeBegin;
        }

        public String getReceiveTimeEnd() {
            return ReceiveTimeEnd;
        }

        public void setReceiveTimeEnd(String receiveTimeEnd) {
            ReceiveTimeEnd = receiveTimeEnd;
        }
    }

    /**
     * Unlike ExchangeRecordsBean, Add_Time here is a long, not a String, and num is an int; both
     * read 0 when unset, while the seven String fields read null.
     */
    public static class TomorrowListBean {
        private int num;

        private long Add_Time;
        private String ID;
        private String OpenTime;
        private String RedPack;
        private String RedType;
        private String RoomID;
        private String Status;
        private String UserID;
        private String WinType;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public long getAdd_Time() {
            return Add_Time;
        }

        public void setAdd_Time(long add_Time) {
            Add_Time = add_Time;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getOpenTime() {
            return OpenTime;
        }

        public void setOpenTime(String openTime) {
            OpenTime = openTime;
        }

        public String getRedPack() {
            return RedPack;
        }

        public void setRedPack(String redPack) {
            RedPack = redPack;
        }

        public String getRedType() {
            return RedType;
        }

        public void setRedType(String redType) {
            RedType = redType;
        }

        public String getRoomID() {
            return RoomID;
        }

        public void setRoomID(String roomID) {
            RoomID = roomID;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getWinType() {
            return WinType;
        }

        public void setWinType(String winType) {
            WinType = winType;
        }
    }
}
