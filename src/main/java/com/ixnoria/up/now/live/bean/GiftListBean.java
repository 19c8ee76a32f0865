/*
 * Holds a gift list response: a result code, a version and a flat list of gift entries. Each entry
 * mixes values received as Strings (name, price, pictures, flags, an expiry time) with an int
 * sort_id and with a boolean and an int that callers change through setters to track selection and
 * its count. No field depends on another, and the Strings stay null until set.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class GiftListBean {

    private String ResultCode;
    private String Version;
    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Fields and accessors are interleaved rather than grouped; their order in the class body has
     * no effect on behavior.
     */
    public static class ResultDataBean {
        public String getRemarks() {
            return Remarks;
        }

        /**
         * The parameter is lower-case remarks and the field is Remarks, so they differ by case and
         * the assignment needs no this.
         */
        public void setRemarks(String remarks) {
            this.Remarks = remarks;
        }

        private String Remarks;
        private String is_act_state;
        private String name;
        private String pic;
        private String price;
        private String lucky_gift;
        private String type;
        private String id;
        private String act_pic;
        private String other_pic;

        /**
         * Returns false on a new instance, since an unset boolean field defaults to false; giftnum
         * and sort_id likewise start at 0.
         */
        public boolean getIsSelected() {
            return isSelected;
        }

        public int getGiftnum() {
            return giftnum;
        }

        public void setGiftnum(int giftnum) {
            this.giftnum = giftnum;
        }

        public void setIsSelected(boolean selected) {
            isSelected = selected;
        }

        private boolean isSelected;//是否选中
        private int giftnum;//记录选中状态下数字
        private int sort_id;//排序的id
        /**
         * batter_exptime is kept as raw text; nothing here turns it into a time or checks it.
         */
        private String batter_exptime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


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

        /**
         * Price is a String, so a total such as price times giftnum needs parsing: a price of "10"
         * with giftnum 3 gives 30 only after the string is converted to a number.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(  String price) {
            this.price = price;
        }

        public String getLucky_gift() {
            return lucky_gift;
        }

        public void setLucky_gift(String lucky_gift) {
            this.lucky_gift = lucky_gift;
        }

        public String getIs_act_state() {
            return is_act_state;
        }

        public void setIs_act_state(String is_act_state) {
            this.is_act_state = is_act_state;
        }

        public String getOther_pic() {
            return other_pic;
        }

        public void setOther_pic(String other_pic) {
            this.other_pic = other_pic;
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
    }
}
