/*
 * Holds two lists of exchange records. Each item is a bean of plain fields behind getter/setter
 * pairs, with no logic of its own. Every accessor reads or writes one field directly, so nothing
 * is checked, copied or converted. Unset values keep their Java defaults: null for strings and
 * lists, 0 for the int status. The two record types share most fields, but only
 * MyexchangeRecordsBean carries SmsCode and holds Status as an int, while ExchangeRecordsBean
 * holds Status as a String.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class RedBagExchangeHistoryResp {

    /**
     * Null until setExchangeRecords runs, so callers that iterate it must check for null first.
     */
    private List<ExchangeRecordsBean> exchangeRecords;

    public List<ExchangeRecordsBean> getExchangeRecords() {
        // Returns the stored list itself, so changes made through the returned list also change
        // this object's contents.
        return exchangeRecords;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller show
     * through getExchangeRecords.
     */
    public void setExchangeRecords(List<ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
    }

    /**
     * Reads a field declared further down; field order inside a class has no effect on access from
     * methods.
     */
    public List<MyexchangeRecordsBean> getMyexchangeRecords() {
        return myexchangeRecords;
    }

    public void setMyexchangeRecords(List<MyexchangeRecordsBean> myexchangeRecords) {
        this.myexchangeRecords = myexchangeRecords;
    }

    /**
     * Has the same null default and shared-reference behaviour as exchangeRecords.
     */
    private List<MyexchangeRecordsBean> myexchangeRecords;

    public static class MyexchangeRecordsBean {

        private String ID;
        private String nickname;
        private String username;
        private String SmsCode;
        private String RedPack;
        private String Add_Time;
        /**
         * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit
         * 0.
         */
        private int Status;
        private String PayApp;
        private String Type;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getSmsCode() {
            return SmsCode;
        }

        public void setSmsCode(String SmsCode) {
            this.SmsCode = SmsCode;
        }

        public String getRedPack() {
            return RedPack;
        }

        public void setRedPack(String RedPack) {
            this.RedPack = RedPack;
        }

        public String getAdd_Time() {
            return Add_Time;
        }

        public void setAdd_Time(String Add_Time) {
            this.Add_Time = Add_Time;
        }

        /**
         * Declared int here but String in ExchangeRecordsBean, so code handling both record types
         * cannot share one status comparison without converting.
         */
        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getPayApp() {
            return PayApp;
        }

        public void setPayApp(String PayApp) {
            this.PayApp = PayApp;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }

    public static class ExchangeRecordsBean {
        private String ID;
        private String nickname;
        private String username;
        private String RedPack;
        private String Add_Time;
        /**
         * Text, unlike the int in MyexchangeRecordsBean, so compare it with equals rather than ==.
         */
        private String Status;
        private String PayApp;
        private String Type;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getRedPack() {
            return RedPack;
        }

        public void setRedPack(String RedPack) {
            this.RedPack = RedPack;
        }

        public String getAdd_Time() {
            return Add_Time;
        }

        public void setAdd_Time(String Add_Time) {
            this.Add_Time = Add_Time;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getPayApp() {
            return PayApp;
        }

        public void setPayApp(String PayApp) {
            this.PayApp = PayApp;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }


}
