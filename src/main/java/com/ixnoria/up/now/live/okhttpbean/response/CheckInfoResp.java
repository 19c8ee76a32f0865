/*
 * Holds one check-info response: a result code and a single ResultData object, not a list,
 * carrying the client IP, a network status and a list of resource sets. Each resource set has a
 * validity range, a name, an ID and picture fields. Callers go through getResultData, then
 * getResouce_list, then the per-entry getters. Each step returns null when its value was never
 * set.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class CheckInfoResp {

    /**
     * ResultCode : 200
     */

    private String ResultCode;
    /**
     * clientip
     * network_status : 1
     * resouce_list
     */

    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * Returns the stored object itself, so setter calls a caller makes on it change this response.
     */
    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {
        /**
         * Client IP as text, exactly as received.
         */
        private String clientip;
        /**
         * network_status is text (sample "1"); compare it with equals("1"), since == on strings
         * tests identity, not content.
         */
        private String network_status;
        /**
         * BeginDate : 2018-02-15
         * EndDate : 2018-02-22
         * FestivalName : 圣诞
         * HomePicture1 ... HomePicture5_5 : 图片地址
         * ID : 1
         * LoginPicture : 图片地址
         * LogoPicture : 图片地址
         */

        private List<ResouceListBean> resouce_list;

        public String getClientip() {
            return clientip;
        }

        public void setClientip(String clientip) {
            this.clientip = clientip;
        }

        public String getNetwork_status() {
            return network_status;
        }

        public void setNetwork_status(String network_status) {
            this.network_status = network_status;
        }

        /**
         * Returns the stored list reference; it stays null until setResouce_list is called, so
         * check it before iterating.
         */
        public List<ResouceListBean> getResouce_list() {
            return resouce_list;
        }

        public void setResouce_list(List<ResouceListBean> resouce_list) {
            this.resouce_list = resouce_list;
        }

        /**
         * One resource set: BeginDate and EndDate bound it, and the picture fields hold image
         * locations, per the sample comment.
         */
        public static class ResouceListBean {
            /**
             * Dates are kept as text, in zero-padded year-month-day form in the sample. Strings in
             * that form sort with String.compareTo in the same order as the days they name; any
             * other form must be parsed first.
             */
            private String BeginDate;
            private String EndDate;
            private String FestivalName;
            /**
             * Home pictures come in five pairs, HomePictureN and HomePictureN_N for N from 1 to 5,
             * ten fields in all. Each field is read and written on its own, so adding a sixth pair
             * means adding both fields and all four accessors.
             */
            private String HomePicture1;
            private String HomePicture1_1;
            private String HomePicture2;
            private String HomePicture2_2;
            private String HomePicture3;
            private String HomePicture3_3;
            private String HomePicture4;
            private String HomePicture4_4;
            private String HomePicture5;
            private String HomePicture5_5;
            /**
             * Resource set ID, held as text like the sample's "1".
             */
            private String ID;
            /**
             * LoginPicture and LogoPicture are separate image locations, each with its own getter
             * and setter.
             */
            private String LoginPicture;
            private String LogoPicture;

            public String getBeginDate() {
                return BeginDate;
            }

            public void setBeginDate(String BeginDate) {
                this.BeginDate = BeginDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getFestivalName() {
                return FestivalName;
            }

            public void setFestivalName(String FestivalName) {
                this.FestivalName = FestivalName;
            }

            /**
             * The picture getters return the stored string unchanged; an unset picture reads as
             * null.
             */
            public String getHomePicture1() {
                return HomePicture1;
            }

            public void setHomePicture1(String HomePicture1) {
                this.HomePicture1 = HomePicture1;
            }

            public String getHomePicture1_1() {
                return HomePicture1_1;
            }

            public void setHomePicture1_1(String HomePicture1_1) {
                this.HomePicture1_1 = HomePicture1_1;
            }

            public String getHomePicture2() {
                return HomePicture2;
            }

            public void setHomePicture2(String HomePicture2) {
                this.HomePicture2 = HomePicture2;
            }

            public String getHomePicture2_2() {
                return HomePicture2_2;
            }

            public void setHomePicture2_2(String HomePicture2_2) {
                this.HomePicture2_2 = HomePicture2_2;
            }

            public String getHomePicture3() {
                return HomePicture3;
            }

            public void setHomePicture3(String HomePicture3) {
                this.HomePicture3 = HomePicture3;
            }

            public String getHomePicture3_3() {
                return HomePicture3_3;
            }

            public void setHomePicture3_3(String HomePicture3_3) {
                this.HomePicture3_3 = HomePicture3_3;
            }

            public String getHomePicture4() {
                return HomePicture4;
            }

            public void setHomePicture4(String HomePicture4) {
                this.HomePicture4 = HomePicture4;
            }

            public String getHomePicture4_4() {
                return HomePicture4_4;
            }

            public void setHomePicture4_4(String HomePicture4_4) {
                this.HomePicture4_4 = HomePicture4_4;
            }

            public String getHomePicture5() {
                return HomePicture5;
            }

            public void setHomePicture5(String HomePicture5) {
                this.HomePicture5 = HomePicture5;
            }

            public String getHomePicture5_5() {
                return HomePicture5_5;
            }

            public void setHomePicture5_5(String HomePicture5_5) {
                this.HomePicture5_5 = HomePicture5_5;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getLoginPicture() {
                return LoginPicture;
            }

            public void setLoginPicture(String LoginPicture) {
                this.LoginPicture = LoginPicture;
            }

            public String getLogoPicture() {
                return LogoPicture;
            }

            public void setLogoPicture(String LogoPicture) {
                this.LogoPicture = LogoPicture;
            }
        }
    }
}
