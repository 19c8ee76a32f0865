/*
 * Data holder for a ranked message with three numbered slots, each holding a HotUserid, HotGotnum,
 * HotHeadimg and HotNickname. A separate lastHot entry carries the same four values, and HotOneGo
 * is stored alongside. Every field has a plain getter and setter, and getRank is the only method
 * that computes anything, mapping a user ID to its slot number by comparing it with the three
 * HotUserid fields. Nothing checks that the slots are filled or distinct, so callers set them
 * before asking for a rank.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg36 {
        private int Msg;
        /**
         * The lastHot fields form a set apart from slots 1 to 3, and getRank never looks at
         * lastHotUserid. A user held only in lastHot therefore ranks -1.
         */
        private int lastHotUserid;
        private int lastHotGotnum;
        private String lastHotNickname;
        private String lastHotHeadimg;
        /**
         * All user IDs in this class are int and default to 0 until set, which is why getRank
         * treats an unset slot as holding user 0.
         */
        private int HotUserid1;
        private int HotGotnum1;
        private String HotHeadimg1;
        private String HotNickname1;
        private int HotUserid2;
        private int HotGotnum2;
        private String HotHeadimg2;
        private String HotNickname2;
        private int HotUserid3;
        private int HotGotnum3;
        private String HotHeadimg3;
        /**
         * HotOneGo is only stored and returned, and no method in this class reads it.
         */
        private int HotOneGo;
        public String getHotHeadimg2() {
            return HotHeadimg2;
        }
        public void setHotHeadimg2(String hotHeadimg2) {
            HotHeadimg2 = hotHeadimg2;
        }

        /**
         * HotNickname3 is declared after some methods, but it is a normal field, and with no
         * initializer its position has no effect.
         */
        private String HotNickname3;


        public int getLastHotUserid() {
            return lastHotUserid;
        }

        public void setLastHotUserid(int lastHotUserid) {
            this.lastHotUserid = lastHotUserid;
        }

        public int getLastHotGotnum() {
            return lastHotGotnum;
        }

        public void setLastHotGotnum(int lastHotGotnum) {
            this.lastHotGotnum = lastHotGotnum;
        }

        public String getLastHotNickname() {
            return lastHotNickname;
        }

        public void setLastHotNickname(String lastHotNickname) {
            this.lastHotNickname = lastHotNickname;
        }

        public String getLastHotHeadimg() {
            return lastHotHeadimg;
        }

        public void setLastHotHeadimg(String lastHotHeadimg) {
            this.lastHotHeadimg = lastHotHeadimg;
        }

        public int getHotGotnum1() {
            return HotGotnum1;
        }

        public void setHotGotnum1(int hotGotnum1) {
            HotGotnum1 = hotGotnum1;
        }

        public int getHotGotnum2() {
            return HotGotnum2;
        }

        public void setHotGotnum2(int hotGotnum2) {
            HotGotnum2 = hotGotnum2;
        }

        public int getHotGotnum3() {
            return HotGotnum3;
        }

        public void setHotGotnum3(int hotGotnum3) {
            HotGotnum3 = hotGotnum3;
        }

        public String getHotHeadimg1() {
            return HotHeadimg1;
        }

        public void setHotHeadimg1(String hotHeadimg1) {
            HotHeadimg1 = hotHeadimg1;
        }

        public String getHotHeadimg3() {
            return HotHeadimg3;
        }

        public void setHotHeadimg3(String hotHeadimg3) {
            HotHeadimg3 = hotHeadimg3;
        }

        public String getHotNickname1() {
            return HotNickname1;
        }

        public void setHotNickname1(String hotNickname1) {
            HotNickname1 = hotNickname1;
        }

        public String getHotNickname2() {
            return HotNickname2;
        }

        public void setHotNickname2(String hotNickname2) {
            HotNickname2 = hotNickname2;
        }

        public String getHotNickname3() {
            return HotNickname3;
        }

        public void setHotNickname3(String hotNickname3) {
            HotNickname3 = hotNickname3;
        }

        public int getHotOneGo() {
            return HotOneGo;
        }

        public void setHotOneGo(int hotOneGo) {
            HotOneGo = hotOneGo;
        }

        public int getHotUserid1() {
            return HotUserid1;
        }

        public void setHotUserid1(int hotUserid1) {
            HotUserid1 = hotUserid1;
        }

        public int getHotUserid2() {
            return HotUserid2;
        }

        public void setHotUserid2(int hotUserid2) {
            HotUserid2 = hotUserid2;
        }

        public int getHotUserid3() {
            return HotUserid3;
        }

        public void setHotUserid3(int hotUserid3) {
            HotUserid3 = hotUserid3;
        }

        public int getMsg() {
            return Msg;
        }

        public void setMsg(int msg) {
            Msg = msg;
        }
    // 返回用户在前三名中的名次，不在前三名时返回 -1
    public int getRank(int userId) {
            // Checks the slots in the order 1, 2, 3 and returns at the first match, so a user ID
            // stored in two slots reports the lower number. For example, with HotUserid1=5,
            // HotUserid2=8 and HotUserid3=0, getRank(8) gives 2, getRank(9) gives -1, and
            // getRank(0) gives 3 because the empty slot holds 0.
            if(userId == HotUserid1){
                 return 1;
            }
            if(userId == HotUserid2){
                return 2;
            }
            if(userId == HotUserid3){
                 return 3;
            }
            return -1;
        }
}
