/*
 * Holds a gift list response grouped into named categories, plus a separate all list of the same
 * gift type. Each ResultDataBean gives a category name and its list of ListBean gifts. A ListBean
 * carries the received gift fields as Strings, a selection flag and count that callers set, and
 * two int level requirements. Its two level checks compare those requirements with current levels
 * read from the RuntimeDataManager singleton at the moment of the call. Nothing is cached, so
 * their answer changes whenever that shared state changes.
 */
package com.ixnoria.up.now.live.bean;

import com.ixnoria.up.now.live.component.RuntimeDataManager;

import java.util.List;

public class GiftListNewBean {

    private String ResultCode;
    private String Version;
    private List<ResultDataBean> ResultData;
    /**
     * All is a separate list: nothing here builds it from the grouped lists or keeps the two in
     * step, so a caller that changes one must update the other itself.
     */
    private List<ResultDataBean.ListBean> all;

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<ResultDataBean.ListBean> getAll() {
        return all;
    }

    public void setAll(List<ResultDataBean.ListBean> all) {
        this.all = all;
    }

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

    public static class ResultDataBean {

        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Unlike the entry in GiftListBean, sort_id here is a String, with a sort_id_new field
         * beside it, so code that orders gifts must parse whichever one it uses.
         */
        public static class ListBean {
            public int getGiftnum() {
                return giftnum;
            }

            public void setGiftnum(int giftnum) {
                this.giftnum = giftnum;
            }

            /**
             * Reports the flag set through setIsSelected; a new instance reports false.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean selected) {
                isSelected = selected;
            }

            private String is_act_state;
            private String name;
            private String pic;
            private String price;
            private String lucky_gift;
            private String type;
            private String other_pic;
            private String id;
            private String act_pic;
            private String batter_exptime;
            private String sort_id_new;
            private String sort_id;
            private String gift_type;
            private String Remarks;
            private boolean isSelected;
            private int giftnum;//记录选中状态下数字
            private String pid;
            /**
             * vip_level and rich_level are the minimum levels the two checks below require; if
             * they are not set they stay 0.
             */
            private int vip_level;
            private int rich_level;

            public String getPropCount() {
                return PropCount;
            }

            /**
             * PropCount stays a raw String like the other received values. The parameter differs
             * from the field by case, so no this is needed.
             */
            public void setPropCount(String propCount) {
                PropCount = propCount;
            }

            private String PropCount;


            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }

            public int getRich_level() {
                return rich_level;
            }

            public void setRich_level(int rich_level) {
                this.rich_level = rich_level;
            }

            public String getRemarks() {
                return Remarks;
            }

            public void setRemarks(String remarks) {
                Remarks = remarks;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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

            public String getOther_pic() {
                return other_pic;
            }

            public void setOther_pic(String other_pic) {
                this.other_pic = other_pic;
            }

          /**
           * Reads the current rich level from the RuntimeDataManager singleton on each call and
           * compares it with rich_level using >=, so meeting the level exactly counts. For
           * example, a current level of 5 passes a rich_level of 5 and fails a rich_level of 6.
           * With rich_level left at 0, any current level of 0 or more passes.
           */
          public boolean isRichLevelEnough(){
              return   RuntimeDataManager.getInstance().getRichLevel()>=rich_level;
          }
          /**
           * Works the same way against the VIP level: a current VIP level of 2 passes vip_level 2
           * or lower and fails vip_level 3.
           */
          public boolean isVipLevelEnough(){
              return RuntimeDataManager.getInstance().getVipLevel()>=vip_level;
          }
        }
    }
}
