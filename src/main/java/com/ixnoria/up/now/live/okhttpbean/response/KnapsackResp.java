/*
 * Holds an item-list response: a result code and one ResultData object with guardpri, name and two
 * item lists, list and publics, both of ListBean. Each ListBean carries seventeen text fields,
 * each named after its JSON key. Callers go through getResultData, then getList or getPublics,
 * then read the item fields.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class KnapsackResp {

    /**
     * ResultCode : 200
     * ResultData : {"guardpri":"2","name":"0","list":[{"PropCount":"1","Remarks":"","UserID":"1","act_pic":"","batter_exptime":"","gift_type":"1","id":"1","is_act_state":"1","lucky_gift":"1","name":"","pic":"1_123123.png","pid":"1","price":"0","receive_score":"1","sort_id":"1","sort_id_new":"1","type":"1"}]}
     */

    private String ResultCode;
    /**
     * guardpri : 2
     * name : 0
     * list : [{"PropCount":"1","Remarks":"","UserID":"1","act_pic":"","batter_exptime":"","gift_type":"1","id":"1","is_act_state":"1","lucky_gift":"1","name":"","pic":"1_123123.png","pid":"1","price":"0","receive_score":"1","sort_id":"1","sort_id_new":"1","type":"1"}]
     */

    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {
        /**
         * guardpri and name are text ("2" and "0" in the sample); this name is separate from each
         * item's own name field.
         */
        private String guardpri;
        private String name;
        /**
         * PropCount : 1
         * Remarks :
         * UserID : 1
         * act_pic :
         * batter_exptime :
         * gift_type : 1
         * id : 1
         * is_act_state : 1
         * lucky_gift : 1
         * name :
         * pic : 1_123123.png
         * pid : 1
         * price : 0
         * receive_score : 1
         * sort_id : 1
         * sort_id_new : 1
         * type : 1
         */

        private List<ListBean> list;
        /**
         * publics has the same ListBean shape as list but is absent from the sample, so expect
         * null until it is set and handle the two lists separately.
         */
        private List<ListBean> publics;

        public String getGuardpri() {
            return guardpri;
        }

        public void setGuardpri(String guardpri) {
            this.guardpri = guardpri;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list reference: changes made through it alter this response, and it
         * is null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public List<ListBean> getPublics() {
            return publics;
        }

        public void setPublics(List<ListBean> publics) {
            this.publics = publics;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One item. Every field is a String, including counts and prices, so numeric use needs
         * parsing: PropCount "1" becomes 1 through Integer.parseInt, which throws
         * NumberFormatException on empty text.
         */
        public static class ListBean {
            private String PropCount;
            /**
             * The sample sends Remarks, act_pic, batter_exptime and name as empty strings rather
             * than leaving them out, so a null check alone does not tell whether a value was
             * given; test isEmpty as well.
             */
            private String Remarks;
            private String UserID;
            private String act_pic;
            private String batter_exptime;
            /**
             * gift_type, is_act_state, lucky_gift and type all read "1" in the sample and are held
             * as text; compare them with equals, since == on strings tests identity.
             */
            private String gift_type;
            /**
             * id and pid are distinct fields that both read "1" in the sample, so the sample alone
             * cannot tell them apart.
             */
            private String id;
            private String is_act_state;
            private String lucky_gift;
            private String name;
            /**
             * pic is text naming an image file in the sample.
             */
            private String pic;
            private String pid;
            /**
             * price is text ("0" in the sample); parse it before comparing, since string order
             * puts "10" before "9".
             */
            private String price;
            private String receive_score;
            /**
             * sort_id and sort_id_new are separate text keys. Sorting on them as strings puts "10"
             * before "2", so parse them to numbers before sorting items.
             */
            private String sort_id;
            private String sort_id_new;
            private String type;

            /**
             * Each getter returns the stored string unchanged; an unset field reads as null.
             */
            public String getPropCount() {
                return PropCount;
            }

            public void setPropCount(String PropCount) {
                this.PropCount = PropCount;
            }

            public String getRemarks() {
                return Remarks;
            }

            public void setRemarks(String Remarks) {
                this.Remarks = Remarks;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getAct_pic() {
                return act_pic;
            }

            public void setAct_pic(String act_pic) {
                this.act_pic = act_pic;
            }

            public String getBatter_exptime() {
                return batter_exptime;
            }

            public void setBatter_exptime(String batter_exptime) {
                this.batter_exptime = batter_exptime;
            }

            public String getGift_type() {
                return gift_type;
            }

            public void setGift_type(String gift_type) {
                this.gift_type = gift_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_act_state() {
                return is_act_state;
            }

            public void setIs_act_state(String is_act_state) {
                this.is_act_state = is_act_state;
            }

            public String getLucky_gift() {
                return lucky_gift;
            }

            public void setLucky_gift(String lucky_gift) {
                this.lucky_gift = lucky_gift;
            }

            /**
             * Item name, distinct from ResultDataBean's name.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getReceive_score() {
                return receive_score;
            }

            public void setReceive_score(String receive_score) {
                this.receive_score = receive_score;
            }

            public String getSort_id() {
                return sort_id;
            }

            public void setSort_id(String sort_id) {
                this.sort_id = sort_id;
            }

            public String getSort_id_new() {
                return sort_id_new;
            }

            public void setSort_id_new(String sort_id_new) {
                this.sort_id_new = sort_id_new;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
