/*
 * Holds the Gson-decoded reply for the user's bag: a result code and a message, plus one
 * ResultDataBean whose four lists each hold one kind of item. Gson fills every field by reflection
 * from the JSON key of the same name. Only classX has a setter. Any list whose key is missing
 * stays null, so callers check each list before iterating.
 */
package com.ixnoria.up.now.live.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * BAG_MSG_URL 的应答（Gson）：背包里的座驾、勋章、VIP、守护。
 */
public class GetBagMsgBean {

    /**
     * Field names match the JSON keys exactly, including the capital first letter; Gson matches by
     * name, so renaming a field leaves it silently null.
     */
    private String ResultCode;
    private String ResultMsg;
    /**
     * Null when the reply carries no ResultData object; check it before reading any of the lists.
     */
    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private List<RideListBean> rideList;
        private List<VipListBean> vipList;
        private List<HzListBean> hzList;
        /**
         * Gson reads the key guardLists, with the trailing s unlike the other three lists, into
         * this field; the name must stay as it is.
         */
        private List<GuardListBean> guardLists;

        public List<RideListBean> getRideList() {
            return rideList;
        }

        public List<VipListBean> getVipList() {
            return vipList;
        }

        public List<HzListBean> getHzList() {
            return hzList;
        }

        public List<GuardListBean> getGuardLists() {
            return guardLists;
        }

        public static class HzListBean {
            private String medalID;
            private String medalName;

            public String getMedalID() {
                return medalID;
            }

            public String getMedalName() {
                return medalName;
            }
        }

        public static class GuardListBean {
            private String nickname;
            private String head_img;
            private String roomid;
            /**
             * Kept as the raw string from the server; no date parsing happens in this class.
             */
            private String endtime;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getRoomid() {
                return roomid;
            }

            public String getEndtime() {
                return endtime;
            }
        }

        public static class VipListBean {
            private String vip_level;
            private String title;
            private String exptime;
            /**
             * The JSON key is class, a Java keyword, so the field uses another name and this
             * annotation maps the key onto it.
             */
            @SerializedName("class")
            private String classX;

            public String getVip_level() {
                return vip_level;
            }

            public String getTitle() {
                return title;
            }

            public String getExptime() {
                return exptime;
            }

            public String getClassX() {
                return classX;
            }

            /**
             * Lets callers overwrite the decoded class value after parsing.
             */
            public void setClassX(String classX) {
                this.classX = classX;
            }
        }

        public static class RideListBean {
            private String ride_level;
            private String title;
            private String exptime;
            /**
             * Same mapping as in VipListBean: the JSON key class lands in classX.
             */
            @SerializedName("class")
            private String classX;

            public String getRide_level() {
                return ride_level;
            }

            public String getTitle() {
                return title;
            }

            public String getExptime() {
                return exptime;
            }

            public String getClassX() {
                return classX;
            }

            public void setClassX(String classX) {
                this.classX = classX;
            }
        }
    }
}
