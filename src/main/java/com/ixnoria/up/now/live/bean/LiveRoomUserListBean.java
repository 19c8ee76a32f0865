/*
 * Holds a room's user list as a plain mutable bean: an int status field beside a list of per-user
 * entries. Each entry is a nested static class of level, role and flag fields with getters and
 * setters. No method does more than read or write one field, so nothing checks ranges or nullness,
 * and the order of calls does not matter.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class LiveRoomUserListBean {

    /**
     * Primitive, so it reads 0 until setMsg is called.
     */
    private int Msg;
    /**
     * Starts as null, not an empty list. getUserList hands back this same reference, so a caller
     * that adds to the returned list changes this bean.
     */
    private List<UserListBean> userList;

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int Msg) {
        this.Msg = Msg;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * Static nested class, so entries can be created without an outer LiveRoomUserListBean
     * instance.
     */
    public static class UserListBean {

        private int userId;
        private String nickname;
        private String photo;
        private int actorLevel;
        private int richLevel;
        /**
         * Reached only through isbAdmin and setbAdmin.
         */
        private boolean bAdmin;
        /**
         * Reached by two accessor pairs, isbActor/setbActor and isBActor/setBActor. Both pairs
         * read and write this one field, so a value set through either pair is seen by the other.
         */
        private boolean bActor;
        private int vip;

        private String userNum;
        private int star;
        /**
         * These capitalised fields are reached through conventionally named accessors such as
         * getDeviceType and setIsRobot. Their setters assign without the this qualifier because
         * the parameter names differ in case.
         */
        private int DeviceType;
        private int IsGuard;

        /**
         * Held as ints rather than booleans, so any integer passes through unchanged; the setters
         * do no mapping to 0 or 1.
         */
        private int isNanShen;  // 男神
        private int isNvShen;   // 女神
        private int isNanActive;
        private int isNvActive;
        private int IsRobot;
        private int sortnum;


        public boolean isbAdmin() {
            return bAdmin;
        }

        public void setbAdmin(boolean bAdmin) {
            this.bAdmin = bAdmin;
        }
        public boolean isbActor() {
            return bActor;
        }

        public void setbActor(boolean bActor) {
            this.bActor = bActor;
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

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        /**
         * Works on the same field as isbActor above.
         */
        public boolean isBActor() {
            return bActor;
        }

        public void setBActor(boolean bActor) {
            this.bActor = bActor;
        }

        public String getUserNum() {
            return userNum;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int deviceType) {
            DeviceType = deviceType;
        }

        public int getIsGuard() {
            return IsGuard;
        }

        public void setIsGuard(int isGuard) {
            IsGuard = isGuard;
        }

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

        public int getIsRobot() {
            return IsRobot;
        }

        public void setIsRobot(int isRobot) {
            IsRobot = isRobot;
        }

        public int getSortnum() {
            return sortnum;
        }

        public void setSortnum(int sortnum) {
            this.sortnum = sortnum;
        }
    }
}
